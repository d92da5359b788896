package com.zentaren

import android.app.AlertDialog
import android.app.Application
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Environment
import android.provider.Settings
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.core.content.FileProvider
import androidx.test.core.app.ActivityScenario
import com.sun.net.httpserver.HttpServer
import com.zentaren.data.local.DataStoreManager
import java.io.File
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {
    @get:Rule(order = 0) val env = AppTestRule(loggedIn = true)
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    private val app get() = env.context as Application
    private val apk get() = File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk")

    /** FileProvider keeps each authority's roots in a static cache, which outlives a test's files dir here. */
    @Before
    fun forgetFileProviderRoots() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    private fun dialog(title: String): AlertDialog {
        idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.let { it.isShowing && shadowOf(it).title == title } == true }
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    /** Waits for the download to end in the installer, which opens the APK through the FileProvider. */
    private fun assertInstallerOpened() {
        var install: Intent? = null
        idleUntil(30) {
            install = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
            install != null
        }
        with(install!!) {
            assertEquals("application/vnd.android.package-archive", type)
            assertEquals("com.zentaren.fileprovider", data?.authority)
            assertTrue(flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        }
        assertTrue(apk.isFile)
    }

    @Test
    fun sameVersionPostsDeviceAndCompanyAndGoesOn() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        ActivityScenario.launch(MainActivity::class.java).use {
            assertTrue(compose.shows("RIFATUBER"))
            idleUntil { compose.shows("Mis rifas") }
            assertNull(ShadowAlertDialog.getLatestAlertDialog())
            val sent = env.api.lastVersionRequest()
            assertEquals(3, sent.get("company_id").asInt)
            assertEquals("1.0", sent.get("version_apk").asString)
            assertEquals("a1b2c3", sent.get("device_id").asString)
            for (field in listOf("modelo", "marca", "version_android")) assertTrue(field, sent.has(field))
        }
    }

    @Test
    fun noAnswerHttpErrorOrNoDataGoesOn() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                val body = """{"status":1}""".toByteArray()
                ex.sendResponseHeaders(if (ex.requestURI.path.startsWith("/error/")) 500 else 200, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            }
            start()
        }
        val base = "http://127.0.0.1:${server.address.port}/"
        try {
            for (domain in listOf(base + "error/", base, "http://127.0.0.1:9/")) {
                runBlocking { DataStoreManager(app).saveCompanyData(3, domain) }
                ActivityScenario.launch(MainActivity::class.java).use { idleUntil { compose.shows("Mis rifas") } }
            }
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun optionalUpdateLaterGoesOn() {
        env.api.setVersion(2, false, "target/aapt/resources.ap_")
        ActivityScenario.launch(MainActivity::class.java).use {
            val dialog = dialog("Actualización disponible")
            assertTrue(compose.shows("RIFATUBER"))
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            idleUntil { compose.shows("Mis rifas") }
        }
    }

    @Test
    fun optionalUpdateDownloadsChecksThePackageAndInstalls() {
        env.api.setVersion(2, false, "stubs/data.json")
        ActivityScenario.launch(MainActivity::class.java).use {
            dialog("Actualización disponible").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idleUntil(30) { ShadowToast.getTextOfLatestToast() != null }
            assertTrue(ShadowDialog.getLatestDialog().let { it is ProgressDialog && !it.isShowing })
            assertEquals("Error al descargar: El paquete descargado no corresponde a esta aplicación", ShadowToast.getTextOfLatestToast())
            assertFalse(apk.exists())
        }

        env.api.setVersion(2, false, "target/aapt/resources.ap_")
        ActivityScenario.launch(MainActivity::class.java).use {
            dialog("Actualización disponible").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            assertInstallerOpened()
            assertTrue(compose.shows("RIFATUBER"))
        }
    }

    @Test
    fun forcedUpdateDownloadsAndLeavesTheErrorText() {
        env.api.setVersion(2, true, "target/aapt/resources.ap_")
        ActivityScenario.launch(MainActivity::class.java).use {
            val dialog = dialog("Actualización requerida")
            assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            assertInstallerOpened()
            idleUntil { compose.shows("Error al iniciar la aplicación") }
        }
    }
}

/*
 * Tests NotificationPollingService under Robolectric against the ApiStub server, and how
 * MainActivity handles the intents and links that notifications carry. Each service test calls
 * startService, which grants POST_NOTIFICATIONS first, then waits with idleUntil until the
 * raffle-channel notifications read through posted reach the expected count. The first test swaps
 * the server's data mid-run: it stops the server and starts a new one on the same port with an
 * edited copy of stubs/data.json, so the running service keeps polling the same base URL. The
 * later tests launch MainActivity from a saved notification intent or a link and check the detail
 * with assertDetailFiltered.
 */
package com.zentaren.notifications

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.core.app.ActivityScenario
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zentaren.AppTestRule
import com.zentaren.MainActivity
import com.zentaren.data.local.dataStore
import com.zentaren.idleUntil
import com.zentaren.shows
import com.zentaren.service.NotificationPollingService
import com.zentaren.stub.ApiStub
import java.io.File
import java.net.URI
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class NotificationPollingTest {
    /**
     * Order 0 makes this the outer rule, so its setup runs before the compose rule's and its
     * teardown runs after.
     */
    @get:Rule(order = 0) val env = AppTestRule(loggedIn = true)
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    private val app get() = env.context as Application
    private val manager get() = app.getSystemService(NotificationManager::class.java)!!
    /**
     * Only raffle-channel notifications count, so any other notification the app posts cannot
     * change the sizes the tests wait for.
     */
    private val posted get() = shadowOf(manager).allNotifications
        .filter { it.channelId == NotificationPollingService.CHANNEL_RAFFLE }

    /**
     * getCharSequence can return null, and toString on a null gives "null", so a missing extra
     * fails the comparison rather than throwing.
     */
    private fun Notification.text(key: String) = extras.getCharSequence(key).toString()
    /**
     * single fails when no notification has this text or more than one does, so each call also
     * checks that the text was posted exactly once.
     */
    private fun postedWith(text: String) = posted.single { it.text(Notification.EXTRA_TEXT) == text }

    private fun startService() = run {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // startCommand(0, 1) delivers one start with no flags and start id 1; the controller is
        // returned so the test can destroy the service when it ends.
        Robolectric.buildService(NotificationPollingService::class.java).create().startCommand(0, 1)
    }

    @Test
    fun postsEachNewNotificationOnceEvery30Seconds() {
        val service = startService()
        // The stub data gives three raffle-channel notifications on the first poll.
        idleUntil { posted.size == 3 }
        val purchase = postedWith("Luis Hernández pagó el boleto 40 de Celular último modelo")
        assertEquals("🎫 Nueva compra de boleto", purchase.text(Notification.EXTRA_TITLE))
        // savedIntent is the Intent inside the PendingIntent, so its extras are exactly what
        // MainActivity receives on a tap.
        shadowOf(purchase.contentIntent).savedIntent.let {
            assertEquals(MainActivity::class.java.name, it.component?.className)
            assertEquals(101, it.getIntExtra("NOTIF_RAFFLE_ID", -1))
            assertEquals("40", it.getStringExtra("NOTIF_TICKET_FILTER"))
            assertEquals("PAID", it.getStringExtra("NOTIF_FILTER_TYPE"))
        }
        val comment = postedWith("Carlos Pérez comentó: ¿A qué hora es el sorteo?")
        assertEquals("💬 Nuevo comentario", comment.text(Notification.EXTRA_TITLE))
        shadowOf(comment.contentIntent).savedIntent.let {
            assertEquals(MainActivity::class.java.name, it.component?.className)
            // A comment has no raffle, so its intent opens MainActivity without a raffle id.
            assertFalse(it.hasExtra("NOTIF_RAFFLE_ID"))
        }

        // The user dismisses them; a notification of another type arrives before the next poll.
        manager.cancelAll()
        val data = JsonParser.parseString(File("stubs/data.json").readText()).asJsonObject
        // The copy keeps the first notification's other fields but gets a new id and another trans
        // type, so it counts as new and should get the generic title checked below.
        val other = data.getAsJsonArray("notifications")[0].asJsonObject.deepCopy().apply {
            addProperty("fk_notification", "505"); addProperty("noti_fk_trans_type", "5")
            addProperty("detalle", "Aviso del sistema")
        }
        data.getAsJsonArray("notifications").add(other)
        val file = File.createTempFile("data", ".json").apply { writeText(data.toString()); deleteOnExit() }
        env.api.stop()
        // Reusing the port keeps the base URL the service already holds, while the server now
        // reads the edited file.
        env.api = ApiStub.start(URI(env.api.baseUrl()).port, file.toPath())

        // The larger limit passed to idleUntil leaves room for the next poll, which the test name
        // puts 30 seconds later.
        idleUntil(45) { posted.isNotEmpty() }
        assertEquals("🔔 Nueva notificación", postedWith("Aviso del sistema").text(Notification.EXTRA_TITLE))
        // The pause gives the same poll time to post anything else; a size of 1 then shows the
        // three dismissed notifications were not posted again.
        Thread.sleep(500)
        assertEquals(1, posted.size)
        service.destroy()
    }

    @Test
    fun postsNothingWithoutSession() {
        // Without user_id the service logs that it is skipping the poll instead of fetching.
        runBlocking { env.context.dataStore.edit { it.remove(stringPreferencesKey("user_id")) } }
        val service = startService()
        // Waiting for the log line rather than a fixed time ensures a poll attempt has run before
        // the zero count is checked.
        idleUntil { ShadowLog.getLogsForTag("NotifService").any { it.msg == "userId vacío, omitiendo polling" } }
        assertEquals(0, posted.size)
        service.destroy()
    }

    @Test
    fun tappingAPurchaseOpensItsTicketOnceStartedAndMarksItRead() {
        val service = startService()
        idleUntil { posted.size == 3 }
        // The intent is taken before the service is destroyed, so the launch below uses the exact
        // intent a tap would send.
        val tap = shadowOf(postedWith("Carlos Pérez apartó el boleto 12 de Celular último modelo").contentIntent).savedIntent
        service.destroy()

        ActivityScenario.launch<MainActivity>(tap).use { scenario ->
            assertEquals(NotificationPollingService::class.java.name, shadowOf(app).nextStartedService.component?.className)
            // The extras for ticket 12 open raffle 101, searching "12" with the Pendientes chip
            // selected.
            compose.assertDetailFiltered("12", "Pendientes")
            scenario.onActivity { activity ->
                idleUntil { runBlocking { activity.apiService.getNotifications("7", 3).body()!! }.map { it.fkNotification } == listOf("501", "502") }
            }
        }
    }

    /**
     * setClass pins the VIEW intent to MainActivity, so the launch does not depend on
     * intent-filter resolution.
     */
    private fun open(link: String) =
        ActivityScenario.launch<MainActivity>(Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, MainActivity::class.java))

    @Test
    fun deepLinkOpensTheRaffleDetail() {
        val link = "rifatuber://raffle_detail/101"
        open("$link?ticketFilter=12&filterType=PENDING").use { compose.assertDetailFiltered("12", "Pendientes") }
        open(link).use { compose.assertDetailFiltered("", "Todos") }
    }

    @Test
    fun linkWhoseIdIsNotANumberIsIgnored() {
        open("rifatuber://raffle_detail/abc").use {
            // A non-numeric id does not open the detail, and Home's raffle list shows instead.
            idleUntil { compose.shows("Celular último modelo") }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the route's 300 ms wait
            // Home is still showing after the route's wait, so the link did not navigate later
            // either.
            assertTrue(compose.shows("Mis rifas"))
        }
    }
}

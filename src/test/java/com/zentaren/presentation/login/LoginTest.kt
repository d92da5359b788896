/*
 * Tests login, session persistence, remember-me and logout by launching MainActivity with
 * ActivityScenario against the ApiStub server, starting without a session. start relaunches the
 * activity after closing the previous one, while the DataStore keeps what was written; the restart
 * tests depend on that. After each step, store reads the saved values back so the test can check
 * what login and logout wrote, and closeApp closes the last activity.
 */
package com.zentaren.presentation.login

import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.WindowRecomposerFactory
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.zentaren.AppTestRule
import com.zentaren.MainActivity
import com.zentaren.RifatuberProveedorApp
import com.zentaren.data.local.DataStoreManager
import com.zentaren.idleUntil
import com.zentaren.shows
import java.util.concurrent.CopyOnWriteArrayList
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule(order = 0) val env = AppTestRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    /**
     * Holds the current activity so that start can close it before relaunching and closeApp can
     * close it after the test.
     */
    private var app: ActivityScenario<MainActivity>? = null
    /**
     * Each access builds a new DataStoreManager over the same stored preferences the app uses.
     */
    private val store get() = DataStoreManager(env.context)

    /**
     * Starts MainActivity anew (the DataStore persists in the process). Its composition gets the
     * platform's recomposer, as on a device: the test rule's own one resumes coroutines on the
     * thread that wakes them, and Home's logout navigates after a DataStore write.
     */
    @OptIn(InternalComposeUiApi::class)
    private fun start() {
        app?.close()
        // The LifecycleAware factory applies only while the launch block runs, and then the
        // previous one is restored.
        app = WindowRecomposerPolicy.withFactory(WindowRecomposerFactory.LifecycleAware) {
            ActivityScenario.launch(MainActivity::class.java)
        }
    }

    @After
    fun closeApp() {
        app?.close()
    }


    /** The form is taller than Robolectric's screen: scroll to a control before tapping it. */
    private fun tap(text: String) {
        compose.onNodeWithText(text).performScrollTo().performClick()
    }

    private fun logIn(rememberMe: Boolean = false) {
        start()
        idleUntil { compose.shows("Iniciar sesión") }
        // Company 3 with these credentials is accepted by the stub server; the 3 later reappears
        // as the stored company id.
        compose.onNodeWithText("ID de empresa").performTextInput("3")
        compose.onNodeWithText("Usuario").performTextInput("organizador")
        compose.onNodeWithText("Contraseña").performTextInput("clave123")
        if (rememberMe) tap("Recordarme")
        tap("Iniciar sesión")
        idleUntil { compose.shows("Mis rifas") }
    }

    private fun logOut() {
        compose.onNodeWithContentDescription("Cerrar sesión").performClick()
        idleUntil { compose.shows("Iniciar sesión") }
    }

    @Test
    fun loginStoresSessionAndOpensHome() {
        // OkHttp's request log goes to java.util.logging here.
        val log = CopyOnWriteArrayList<String>()
        val handler = object : Handler() {
            // Only the message is kept; CopyOnWriteArrayList tolerates records arriving from
            // network threads while the test reads.
            override fun publish(record: LogRecord) { log += record.message }
            override fun flush() {}
            override fun close() {}
        }
        // The root logger receives records from every logger that propagates, so no logger name is
        // needed.
        Logger.getLogger("").addHandler(handler)
        // finally removes the handler even if login fails, so it does not collect records in later
        // tests.
        try { logIn() } finally { Logger.getLogger("").removeHandler(handler) }
        // The login request is logged without its body, which carries the password.
        assertTrue(log.any { it.startsWith("--> POST") })
        assertFalse(log.any { "clave123" in it })
        idleUntil { compose.shows("Celular último modelo") }
        runBlocking {
            assertEquals("7", store.getUserId().first())
            assertEquals("organizador", store.getUserNickname().first())
            assertEquals(3, store.getCompanyId().first())
            // The stored domain equals the stub server's base URL, the same value the application
            // instance holds below.
            assertEquals(env.api.baseUrl(), store.getDomainName().first())
        }
        assertEquals(env.api.baseUrl(), RifatuberProveedorApp.instance.domainName)
        // Login left the back stack: "back" on Home leaves the app.
        app!!.onActivity { it.onBackPressedDispatcher.onBackPressed(); assertTrue(it.isFinishing) }
    }

    @Test
    fun loginErrorsShowTheirMessages() {
        start()
        idleUntil { compose.shows("Iniciar sesión") }
        tap("Iniciar sesión")
        // With everything empty, only the user error shows; the password error appears once the
        // user is filled in.
        idleUntil { compose.shows("Ingresa tu usuario") }
        compose.onNodeWithText("Usuario").performTextInput("organizador")
        tap("Iniciar sesión")
        idleUntil { compose.shows("Ingresa tu contraseña") }
        compose.onNodeWithText("ID de empresa").performTextInput("3")
        compose.onNodeWithText("Contraseña").performTextInput("mala")
        tap("Iniciar sesión")
        // The wrong password makes the server refuse, shown as the bad-credentials message.
        idleUntil { compose.shows("Usuario o contraseña incorrectos") }
        env.api.stop()
        tap("Iniciar sesión")
        // With the server stopped, the same request fails to connect and the offline message
        // replaces the previous error.
        idleUntil { compose.shows("Sin conexión. Verifica tu internet.") }
    }

    @Test
    fun sessionLastsToNextStart() {
        logIn()
        // Relaunching without logging out skips the form, because the stored session opens Home
        // directly.
        start()
        idleUntil { compose.shows("Mis rifas") }
        assertFalse(compose.shows("Iniciar sesión"))
    }

    @Test
    fun rememberMeFillsTheFormAtNextStart() {
        logIn(rememberMe = true)
        logOut()
        start()
        // After remember-me, the next start prefills the user and the company id "3", so tapping
        // the button alone logs in.
        idleUntil { compose.shows("organizador") && compose.shows("3") }
        tap("Iniciar sesión")
        idleUntil { compose.shows("Mis rifas") }
    }

    /** Without remember me, the form after logout stays empty although the company is kept. */
    @Test
    fun logoutKeepsCompanyAndDomainAndShowsLogin() {
        logIn()
        logOut()
        runBlocking {
            // Logout clears the user id but keeps the company and the domain.
            assertFalse(store.isLoggedIn())
            assertNull(store.getUserId().first())
            assertEquals(3, store.getCompanyId().first())
            assertEquals(env.api.baseUrl(), store.getDomainName().first())
        }
        // The kept company id is not put back into the form.
        assertFalse(compose.shows("3") || compose.shows("organizador"))
    }

    @Test
    fun forgotPasswordAndRegisterOpenTheirPlaceholders() {
        start()
        idleUntil { compose.shows("Iniciar sesión") }
        tap("¿Olvidaste tu contraseña?")
        idleUntil { compose.shows("Pantalla de Recuperación") && compose.shows("Esta funcionalidad estará disponible pronto.") }
        // Back from the recovery placeholder returns to the login form, where Registrarse is
        // tapped next.
        app!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        idleUntil { compose.shows("Registrarse") }
        tap("Registrarse")
        idleUntil { compose.shows("Pantalla de Registro") }
    }
}

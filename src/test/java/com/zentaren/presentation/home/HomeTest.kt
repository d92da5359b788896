/*
 * Tests Home through MainActivity against the ApiStub server: the raffle cards built from the stub
 * data, a failed load followed by Reintentar, and navigation to the notifications and help screens
 * and back. Each test waits with idleUntil for text to appear, because loading is asynchronous.
 */
package com.zentaren.presentation.home

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.zentaren.AppTestRule
import com.zentaren.MainActivity
import com.zentaren.RifatuberProveedorApp
import com.zentaren.idleUntil
import com.zentaren.shows
import com.zentaren.stub.ApiStub
import java.net.URI
import java.nio.file.Paths
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @get:Rule(order = 0) val env = AppTestRule(loggedIn = true)
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()


    @Test
    fun listShowsTheUsersRafflesOfTheStoredCompany() {
        idleUntil { compose.shows("Celular último modelo") }
        // These texts are card fields taken from the stub data; the first argument of assertTrue
        // names the missing text on failure.
        for (text in listOf("Boletos: 4", "Pagado: \$450.00", "Fecha Sorteo: 2030-01-15 20:00:00",
                "Usuarios pagados: 2", "Pantalla de 65 pulgadas")) {
            assertTrue(text, compose.shows(text))
        }
        // The matcher matches nodes whose text is a days-and-hours countdown such as "12d 5h";
        // exactly one card must show one.
        val timeLeft = SemanticsMatcher("time left") { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { Regex("\\d+d \\d+h").matches(it.text) }
        }
        assertTrue(compose.onAllNodes(timeLeft).fetchSemanticsNodes().size == 1)
        // The list is lazy, so the later raffle exists only after scrolling to it; the excluded
        // raffle must not appear anywhere in the list.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Motocicleta 150cc"))
        assertFalse(compose.shows("Canasta navideña"))
    }

    @Test
    fun listErrorOffersRetry() {
        // Stopping the server right after launch makes Home's first load fail.
        env.api.stop()
        idleUntil { compose.shows("Reintentar") }
        // The port comes from the app's urlApi, so the new server answers where the app sends its
        // requests.
        env.api = ApiStub.start(URI(RifatuberProveedorApp.instance.urlApi).port, Paths.get("stubs/data.json"))
        compose.onNodeWithText("Reintentar").performClick()
        idleUntil { compose.shows("Celular último modelo") }
    }

    @Test
    fun homeLeadsToNotificationsAndHelpAndBack() {
        idleUntil { compose.shows("Mis rifas") }
        compose.onNodeWithContentDescription("Notificaciones").performClick()
        idleUntil { compose.shows("Notificaciones") }
        // Back is pressed through the dispatcher, as the system back action would be.
        compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        idleUntil { compose.shows("Mis rifas") }
        compose.onNodeWithContentDescription("Ayuda").performClick()
        idleUntil { compose.shows("Ayuda") }
        assertTrue(compose.shows("Tus rifas"))
        compose.onNodeWithContentDescription("Volver").performClick()
        idleUntil { compose.shows("Mis rifas") }
    }
}

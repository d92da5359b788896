/*
 * Tests the notifications screen, opened from Home's Notificaciones button, through MainActivity
 * against the ApiStub server, and defines assertDetailFiltered, which NotificationPollingTest also
 * uses. One test checks the list's texts, shows that a comment stays on the list while a purchase
 * opens its raffle filtered to the ticket, and follows Volver back to Home. The other walks the
 * screen through a missing session, a stopped server and a restarted one, pressing Reintentar
 * between them.
 */
package com.zentaren.notifications

import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.zentaren.AppTestRule
import com.zentaren.MainActivity
import com.zentaren.data.local.dataStore
import com.zentaren.idleUntil
import com.zentaren.shows
import com.zentaren.stub.ApiStub
import java.net.URI
import java.nio.file.Paths
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Waits for raffle 101's detail and checks that it opened searching [ticket] with the [chip] filter. */
fun ComposeTestRule.assertDetailFiltered(ticket: String, chip: String) {
    // Waiting for both the screen title and the raffle title ensures the detail has loaded, not
    // just its frame.
    idleUntil { shows("Detalle de la rifa") && shows("Celular último modelo") }
    // The chip row is a scrollable list, so the chip is scrolled into view before assertIsSelected
    // looks it up.
    onNode(hasScrollToIndexAction()).performScrollToNode(hasText(chip))
    // The search field is the only node with a set-text action; it must hold the ticket filter, or
    // "" when there is none.
    onNode(hasSetTextAction()).assert(hasText(ticket))
    onNodeWithText(chip).assertIsSelected()
}

@RunWith(RobolectricTestRunner::class)
class NotificationsScreenTest {
    @get:Rule(order = 0) val env = AppTestRule(loggedIn = true)
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    private fun openFromHome() {
        idleUntil { compose.shows("Mis rifas") }
        compose.onNodeWithContentDescription("Notificaciones").performClick()
    }

    @Test
    fun listsNotificationsAndOpensAPurchaseOnItsTicket() {
        openFromHome()
        idleUntil { compose.shows("Carlos Pérez apartó el boleto 12 de Celular último modelo") }
        compose.onNodeWithText("Luis Hernández pagó el boleto 40 de Celular último modelo").assertIsDisplayed()
        compose.onNodeWithText("Luis Hernández").assertIsDisplayed()
        // The notification's timestamp is shown as this raw date-time string.
        compose.onNodeWithText("2029-12-05 21:00:05").assertIsDisplayed()
        // A comment has no raffle: tapping it stays on the list.
        compose.onNodeWithText("Carlos Pérez comentó: ¿A qué hora es el sorteo?").performClick()
        compose.onNodeWithText("Carlos Pérez apartó el boleto 12 de Celular último modelo").performClick()
        // status_ticket 2 gives the PENDING filter.
        compose.assertDetailFiltered("12", "Pendientes")
        compose.onNodeWithContentDescription("Volver").performClick()
        // Volver from the detail returns to the list, recognised by the buyer name.
        idleUntil { compose.shows("Luis Hernández") }
        compose.onNodeWithContentDescription("Volver").performClick()
        idleUntil { compose.shows("Mis rifas") }
    }

    @Test
    fun showsErrorsAndRetries() {
        val userId = stringPreferencesKey("user_id")
        // With no user_id stored, the screen reports "Sesión no válida" instead of loading.
        runBlocking { env.context.dataStore.edit { it.remove(userId) } }
        openFromHome()
        idleUntil { compose.shows("Sesión no válida") }

        runBlocking { env.context.dataStore.edit { it[userId] = "7" } }
        env.api.stop()
        compose.onNodeWithText("Reintentar").performClick()
        // With the user back but the server stopped, the retry fails on the network, and the error
        // text contains the local server address.
        idleUntil { compose.shows("127.0.0.1", substring = true) }

        // The new server takes the same port, so the app's stored base URL reaches it.
        env.api = ApiStub.start(URI(env.api.baseUrl()).port, Paths.get("stubs/data.json"))
        compose.onNodeWithText("Reintentar").performClick()
        idleUntil { compose.shows("Luis Hernández pagó el boleto 40 de Celular último modelo") }
    }
}

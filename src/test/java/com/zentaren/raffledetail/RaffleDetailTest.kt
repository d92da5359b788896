/*
 * Tests the raffle detail screen through MainActivity against the ApiStub server. It checks what
 * the screen shows, the loading, error and retry states, search and status chips, notification
 * extras, status change, delete, and both WhatsApp actions. Results are read from on-screen text,
 * from ShadowToast, or from activity starts recorded by the shadow application. Most tests go
 * through openRaffle, which opens raffle 101 from Home and waits for its last card, then narrow
 * the list with search; count reads the package header, which follows the filters.
 */
package com.zentaren.raffledetail

import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.zentaren.AppTestRule
import com.zentaren.MainActivity
import com.zentaren.idleUntil
import com.zentaren.shows
import com.zentaren.stub.ApiStub
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URI
import java.nio.file.Paths
import org.apache.pdfbox.Loader
import org.apache.pdfbox.text.PDFTextStripper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Drives the raffle detail screen through the app (Home or a notification's extras) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp") // tall enough that the one lazy item holding every card is composed
class RaffleDetailTest {
    @get:Rule(order = 0) val env = AppTestRule(loggedIn = true)
    @get:Rule(order = 1) val compose = createEmptyComposeRule()
    private var scenario: ActivityScenario<MainActivity>? = null
    /**
     * The shadow application records activity starts, which the WhatsApp tests pop and inspect.
     */
    private val app get() = shadowOf(env.context as android.app.Application)

    @After fun close() { scenario?.close() }

    private fun launch(extras: Intent.() -> Unit = {}) {
        scenario = ActivityScenario.launch(Intent(env.context, MainActivity::class.java).apply(extras))
    }
    private fun waitFor(text: String) = idleUntil { compose.shows(text) }
    private fun shown(vararg texts: String) = texts.forEach { assertTrue(it, compose.shows(it)) }
    /**
     * The header count is the number of cards left after search and chip filtering, 5 when
     * unfiltered.
     */
    private fun count(n: Int) = compose.onNodeWithText("Paquetes de Boletos ($n)").assertExists()
    /**
     * Replacing the text rather than typing makes each search start from the full list.
     */
    private fun search(q: String) = compose.onNode(hasSetTextAction()).performTextReplacement(q)

    /** Home, then the raffle "Celular último modelo" (101), optionally narrowed by a search. */
    private fun openRaffle(query: String? = null) {
        launch()
        waitFor("Celular último modelo")
        compose.onNodeWithText("Celular último modelo").performClick()
        // Boleto #41 is the last card in number order, so waiting for it means every card has been
        // composed.
        waitFor("Boleto #41")
        // This ensures later nextStartedActivity calls see only starts made by the screen.
        app.clearNextStartedActivities() // the notification permission request of onCreate
        if (query != null) search(query)
    }

    @Test
    fun detailShowsRaffleOrganiserPricesBanksAndTicketCards() {
        openRaffle()
        shown("Celular último modelo", "Activo", "Precio: $150.00", "Sorteo: 15 enero 2030", "Emisiones: 3",
            "Celular de 256 GB, nuevo y sellado.", "Organizador Demo", "3311223344", "Jalisco, México",
            "1 boleto(s) x $150.00 · 3 oportunidades", "3 boleto(s) x $400.00 · 9 oportunidades",
            "012180001234567897", "4152313412345678", "Paquetes de Boletos (5)")
        search("Carlos")
        shown("Boleto #12", "Carlos Pérez", "5598765432", "Ciudad de México", "Oportunidades: 112, 212",
            "Total: $150.00", "Pendiente")
        search("41")
        shown("Boleto #41", "Sin nombre", "Oportunidades: 141, 241", "Disponible")
    }

    @Test
    fun busyThenErrorThenRetryLoadsTheDetail() {
        launch()
        waitFor("Celular último modelo")
        val port = URI(env.api.baseUrl()).port
        env.api.stop()
        // A socket that accepts on the freed port but never replies keeps the request pending,
        // holding the screen in its indeterminate loading state.
        val silent = ServerSocket(port, 50, InetAddress.getLoopbackAddress()) // accepts, never answers
        compose.onNodeWithText("Celular último modelo").performClick()
        idleUntil { compose.shows("Detalle de la rifa") }
        compose.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).assertExists()
        // Closing the socket drops the pending connection, so the request fails and the error with
        // Reintentar appears.
        silent.close()
        waitFor("Reintentar")
        env.api = ApiStub.start(port, Paths.get("stubs/data.json"))
        compose.onNodeWithText("Reintentar").performClick()
        waitFor("Boleto #41")
    }

    @Test
    fun searchMatchesNamePhoneOrNumberAndChipsFilterByStatus() {
        openRaffle("ana")
        // The name fragment matches two tickets.
        count(2); shown("Boleto #7", "Boleto #25")
        search("5598"); count(1); shown("Boleto #12")
        // The surrounding spaces still let the number match exactly one ticket.
        search(" 40 "); count(1); shown("Boleto #40")
        search("")
        // Of the 5 tickets, 3 are paid and 1 is pending.
        compose.onNodeWithText("Pagados").performClick(); count(3)
        compose.onNodeWithText("Pendientes").performClick(); count(1); shown("Boleto #12")
        compose.onNodeWithText("Todos").performClick(); count(5)
        compose.onNodeWithText("Pendientes").performClick()
        search("zzz")
        shown("No se encontraron boletos", "Búsqueda: \"zzz\"", "Filtro: Pendientes")
        // The empty state has two nodes with this text; the second one clears both the search and
        // the chip.
        compose.onAllNodesWithText("Limpiar filtros")[1].performClick()
        count(5)
        compose.onNode(hasSetTextAction()).assert(hasText(""))
        compose.onNodeWithText("Todos").assertIsSelected()
    }

    @Test
    fun notificationExtrasOpenTheTicketWithThePaidFilter() {
        launch {
            // No filter-type extra is given, yet the Pagados chip ends up selected for this
            // ticket.
            putExtra("NOTIF_RAFFLE_ID", 101)
            putExtra("NOTIF_TICKET_FILTER", "40")
        }
        waitFor("Boleto #40")
        count(1)
        compose.onNode(hasSetTextAction()).assert(hasText("40"))
        compose.onNodeWithText("Pagados").assertIsSelected()
    }

    @Test
    fun statusChangeShowsTheNewStatusAndARefusalKeepsTheOld() {
        openRaffle("Carlos")
        // Tapping the status opens the choice; picking Pagado sends the change, followed by the
        // success toast.
        compose.onNodeWithText("Pendiente").performClick()
        compose.onNodeWithText("Pagado").performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "Estado actualizado correctamente" }
        shown("Pagado")
        assertTrue(!compose.shows("Pendiente"))

        // With the server stopped, the change back is refused: a second toast appears and the card
        // keeps Pagado.
        env.api.stop()
        compose.onNodeWithText("Pagado").performClick()
        compose.onNodeWithText("Pendiente").performClick()
        idleUntil { ShadowToast.shownToastCount() == 2 }
        shown("Pagado")
        assertTrue(!compose.shows("Pendiente"))
    }

    @Test
    fun deleteRemovesTheTicketWithTheServersMessage() {
        openRaffle("Carlos")
        compose.onNodeWithContentDescription("Eliminar boleto").performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "Boleto eliminado correctamente" }
        // Clearing the search shows the remaining cards, 4 of the original 5.
        search("")
        count(4)
        assertTrue(!compose.shows("Boleto #12"))
    }

    @Test
    fun whatsAppSendsPaymentMethodsToTheBuyerAndNothingWithoutAPhone() {
        openRaffle("Carlos")
        compose.onNodeWithText("WhatsApp").performClick()
        compose.onNodeWithText("📲 Enviar métodos de pago").performClick()
        // nextStartedActivity pops the recorded start, so the later null check sees only starts
        // made after this one.
        val intent = app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("com.whatsapp", intent.`package`)
        val uri: Uri = intent.data!!
        // Scheme, host and path are compared without the query; the buyer's phone 5598765432
        // appears in the path as +525598765432.
        assertEquals("https://wa.me/+525598765432", "${uri.scheme}://${uri.host}${uri.path}")
        val text = uri.getQueryParameter("text")!!
        // The message text holds both bank numbers, the transfer label, the ticket line and its
        // opportunities.
        listOf("012180001234567897", "4152313412345678", "CLABE · Transferencia", "Ticket #12*", "112, 212")
            .forEach { assertTrue(it, text.contains(it)) }

        search("41")
        compose.onNodeWithText("WhatsApp").performClick()
        compose.onNodeWithText("📲 Enviar métodos de pago").performClick()
        // Ticket 41 has no phone, so the option closes the menu and starts nothing.
        assertTrue(!compose.shows("📲 Enviar métodos de pago"))
        assertNull(app.nextStartedActivity)
    }

    /**
     * The failure branch (the download fails: "Error al preparar PDF" toast) can't be run here: the
     * compose test rule runs the screen's rememberCoroutineScope on an unconfined test dispatcher, so
     * after withContext(IO) the catch block goes on on the IO thread, where Toast.makeText throws.
     */
    @Test
    fun whatsAppSendsTheTicketPdfFromTheCompanyDomainThroughTheFileProvider() {
        openRaffle("Carlos")
        compose.onNodeWithText("WhatsApp").performClick()
        compose.onNodeWithText("📄 Enviar PDF del boleto").performClick()
        // The PDF is prepared asynchronously, so the test waits until a start has been recorded
        // before popping it.
        idleUntil { app.peekNextStartedActivity() != null }
        val intent = app.nextStartedActivity
        assertEquals(Intent.ACTION_SEND, intent.action)
        assertEquals("application/pdf", intent.type)
        assertEquals("com.whatsapp", intent.`package`)
        // The jid extra addresses the buyer's chat by phone number.
        assertEquals("+525598765432@s.whatsapp.net", intent.getStringExtra("jid"))
        @Suppress("DEPRECATION") val pdf = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.zentaren.provider", pdf.authority)
        // The provider's DISPLAY_NAME gives the name of the cached file behind the Uri.
        val name = env.context.contentResolver.query(pdf, null, null, null, null)!!
            .use { c -> c.moveToFirst(); c.getString(c.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)) }
        val bytes = File(env.context.cacheDir, name).readBytes() // the file the provider serves
        // PDFBox extracts the PDF's text, which must contain the ticket's card title.
        assertTrue(Loader.loadPDF(bytes).use { PDFTextStripper().getText(it) }.contains("Boleto #12"))
    }
}

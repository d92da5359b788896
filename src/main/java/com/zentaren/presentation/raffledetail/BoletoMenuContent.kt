/*
 * Builds two dropdown entries for a ticket's share menu. Each entry first closes the menu through
 * showWaMenuState and stops if the ticket has no phone number. The first entry writes a text
 * listing every bank account, then the ticket number and its opportunities, and opens it as a
 * wa.me link. The second downloads the ticket PDF from the domain in domainNameState on an IO
 * thread, exposes it through a FileProvider and sends it to the com.whatsapp package.
 * isSendingPdfState stays true from that click until the download and share finish or fail.
 */
package com.zentaren.presentation.raffledetail

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.widget.Toast

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.core.content.FileProvider
import androidx.core.net.toUri

import com.zentaren.domain.model.BankItem
import com.zentaren.domain.model.BoletoItem

import java.io.File
import java.io.FileOutputStream
import java.net.URL

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
internal fun ColumnScope.BoletoMenuContent(
    boleto: BoletoItem,
    banks: List<BankItem>,
    context: Context,
    transNo: String,
    domainNameState: State<String>,
    scope: CoroutineScope,
    showWaMenuState: MutableState<Boolean>,
    isSendingPdfState: MutableState<Boolean>
) {
    DropdownMenuItem(
        text = { Text("📲 Enviar métodos de pago") },
        onClick = {
            showWaMenuState.value = false
            val phone = boleto.phoneNumber ?: return@DropdownMenuItem
            val cleanPhone = phone.replace(Regex("[^\\d+]"), "")
                .let { if (it.startsWith("+")) it else "+52$it" }

            val message = buildString {
                appendLine("🏦 *Métodos de pago*")
                appendLine()
                banks.forEach { bank ->
                    val typeLabel = when (bank.bankType.lowercase()) {
                        "clabe"   -> "CLABE"
                        "tarjeta" -> "Tarjeta"
                        else      -> bank.bankType.replaceFirstChar { it.uppercase() }
                    }
                    val movementLabel = bank.movement.replaceFirstChar { it.uppercase() }
                    appendLine("👤 ${bank.accountHolder}")
                    appendLine("🔢 ${bank.bankNumber}")
                    appendLine("🏦 $typeLabel · $movementLabel")
                    appendLine()
                }
                appendLine("🎫 *Ticket #${boleto.ticketNumber}*")
                appendLine("🔢 *Oportunidades:* ${boleto.sonsImplode}")
            }

            val encoded = Uri.encode(message)
            val uri = "https://wa.me/$cleanPhone?text=$encoded".toUri()
            val intent = Intent(Intent.ACTION_VIEW, uri).apply { setPackage("com.whatsapp") }
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                // If that package cannot take the intent, for example because it is not installed,
                // the same link goes to any app that can view it, such as a browser.
                context.startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        },
        modifier = Modifier
    )
    HorizontalDivider(color = Color.White.copy(0.07f))
    DropdownMenuItem(
        text = { Text("📄 Enviar PDF del boleto") },
        onClick = {
            showWaMenuState.value = false
            val phone = boleto.phoneNumber ?: return@DropdownMenuItem
            val cleanPhone = phone.replace(Regex("[^\\d+]"), "")
                .let { if (it.startsWith("+")) it else "+52$it" }

            // Base64 encode IDs for PDF URL
            val idBase64 = Base64.encodeToString(
                boleto.id.toByteArray(), Base64.NO_WRAP
            )
            val tnBase64 = Base64.encodeToString(
                transNo.toByteArray(), Base64.NO_WRAP
            )
            val pdfUrl = "${domainNameState.value}pdf/printGet?source_module=rifas_boleto_imprimir&id_ticket=$idBase64&trans_no=$tnBase64&print_type=boleto"

            isSendingPdfState.value = true
            scope.launch {
                // Download, URI creation and sharing all fall through to the toast (a cancelled
                // scope does not), and the sending flag is reset either way.
                try {
                    // Download PDF to cache dir
                    val pdfFile = withContext(Dispatchers.IO) {
                        // There is one cache file per ticket number, so sending the same ticket
                        // again overwrites the earlier download.
                        val file = File(context.cacheDir, "boleto_${boleto.ticketNumber}.pdf")
                        val url = URL(pdfUrl)
                        url.openStream().use { input ->
                            FileOutputStream(file).use { output ->
                                input.copyTo(output)
                            }
                        }
                        file
                    }
                    // This needs a FileProvider declared under the authority
                    // "<packageName>.provider" whose paths cover the cache dir; otherwise it
                    // throws and the toast appears.
                    val fileUri = FileProvider.getUriForFile(
                        context,
                        "${context.packageName}.provider",
                        pdfFile
                    )
                    val intent = Intent(Intent.ACTION_SEND).apply {
                        type = "application/pdf"
                        putExtra(Intent.EXTRA_STREAM, fileUri)
                        // The recipient chat is given as the cleaned number plus
                        // "@s.whatsapp.net".
                        putExtra("jid", "$cleanPhone@s.whatsapp.net")
                        setPackage("com.whatsapp")
                        // This lets the receiving app read the content URI without any storage
                        // permission of its own.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    context.startActivity(intent)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Toast.makeText(context, "Error al preparar PDF: ${e.message}", Toast.LENGTH_SHORT).show()
                } finally {
                    isSendingPdfState.value = false
                }
            }
        },
        modifier = Modifier
    )
}

package com.zentaren.presentation.raffledetail

import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zentaren.RifatuberProveedorApp
import com.zentaren.domain.model.BankItem
import com.zentaren.domain.model.BoletoItem
import com.zentaren.presentation.theme.BorderColor
import com.zentaren.presentation.theme.CyanPrimary
import com.zentaren.presentation.theme.DarkBg
import com.zentaren.presentation.theme.DarkCard
import com.zentaren.presentation.theme.ErrorRed
import com.zentaren.presentation.theme.GreenAccent
import com.zentaren.presentation.theme.White40
import com.zentaren.presentation.theme.White70
import com.zentaren.presentation.theme.YellowLogo

/** "1" Disponible, "2" Pendiente, "3" Pagado; cualquier otro valor se muestra tal cual. */
private fun statusLabel(status: String): String = when (status) {
    "1" -> "Disponible"
    "2" -> "Pendiente"
    "3" -> "Pagado"
    else -> status
}

private fun statusColor(status: String): Color = when (status) {
    "2" -> YellowLogo
    "3" -> GreenAccent
    else -> White40
}

private fun filterLabel(filterType: FilterType): String = when (filterType) {
    FilterType.ALL -> "Todos"
    FilterType.PAID -> "Pagados"
    FilterType.PENDING -> "Pendientes"
}

@Composable
internal fun SectionTitle(text: String) {
    Text(
        text = text,
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
    )
}

@Composable
internal fun EmptyBoletosState(
    searchQuery: String,
    filterType: FilterType,
    onClearFilters: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text("No se encontraron boletos", color = Color.White, fontWeight = FontWeight.Bold)
        if (searchQuery.isNotBlank()) {
            Text("Búsqueda: \"$searchQuery\"", color = White70, fontSize = 13.sp)
        }
        Text("Filtro: ${filterLabel(filterType)}", color = White70, fontSize = 13.sp)
        Button(
            onClick = onClearFilters,
            colors = ButtonDefaults.buttonColors(containerColor = DarkCard, contentColor = CyanPrimary)
        ) {
            Text("Limpiar filtros")
        }
    }
}

@Composable
internal fun BoletoCard(
    boleto: BoletoItem,
    transNo: String,
    banks: List<BankItem>,
    onStatusChange: (Int, Int, (Boolean, String) -> Unit) -> Unit,
    onDeleteTicket: (Int, (Boolean, String) -> Unit) -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // El estado mostrado se reinicia cuando cambia el del boleto
    val currentStatusState = remember(boleto.status) { mutableStateOf(boleto.status) }
    val showDropdownState = remember { mutableStateOf(false) }
    val isUpdatingState = remember { mutableStateOf(false) }
    val showWaMenuState = remember { mutableStateOf(false) }
    val isSendingPdfState = remember { mutableStateOf(false) }
    val domainNameState = remember { mutableStateOf(RifatuberProveedorApp.instance.domainName) }

    val currentColor = statusColor(currentStatusState.value)

    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = DarkCard),
        border = BorderStroke(1.dp, BorderColor)
    ) {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    "Boleto #${boleto.ticketNumber}",
                    color = CyanPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.weight(1f)
                )
                IconButton(onClick = {
                    onDeleteTicket(boleto.id.toInt()) { _, msg ->
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                    }
                }) {
                    Icon(Icons.Default.Delete, contentDescription = "Eliminar boleto", tint = ErrorRed)
                }
            }

            Text(boleto.clientName ?: "Sin nombre", color = Color.White, fontSize = 14.sp)
            boleto.phoneNumber?.takeIf { it.isNotBlank() }?.let {
                Text(it, color = White70, fontSize = 13.sp)
            }
            boleto.state?.takeIf { it.isNotBlank() }?.let {
                Text(it, color = White70, fontSize = 13.sp)
            }
            Text("Oportunidades: ${boleto.sonsImplode}", color = White70, fontSize = 13.sp)
            Text("Total: \$${boleto.totalPrice}", color = GreenAccent, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)

            Row(
                modifier = Modifier.padding(top = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Estado actual; abre el menú para cambiarlo
                Box {
                    OutlinedButton(
                        onClick = { showDropdownState.value = true },
                        enabled = !isUpdatingState.value,
                        border = BorderStroke(1.dp, currentColor),
                        contentPadding = PaddingValues(horizontal = 10.dp, vertical = 4.dp)
                    ) {
                        if (isUpdatingState.value) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(12.dp),
                                color = currentColor,
                                strokeWidth = 2.dp
                            )
                            Spacer(Modifier.width(6.dp))
                        }
                        Text(
                            statusLabel(currentStatusState.value),
                            color = currentColor,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Icon(Icons.Default.ArrowDropDown, null, Modifier.size(16.dp), tint = currentColor)
                    }
                    DropdownMenu(
                        expanded = showDropdownState.value,
                        onDismissRequest = { showDropdownState.value = false },
                        modifier = Modifier.background(DarkCard)
                    ) {
                        BoletoStatusMenuContent(
                            statusOptions = listOf("2" to "Pendiente", "3" to "Pagado"),
                            currentStatusState = currentStatusState,
                            onStatusChange = onStatusChange,
                            boleto = boleto,
                            context = context,
                            showDropdownState = showDropdownState,
                            isUpdatingState = isUpdatingState
                        )
                    }
                }

                // Envío por WhatsApp: métodos de pago o PDF del boleto
                Box {
                    Button(
                        onClick = { showWaMenuState.value = true },
                        colors = ButtonDefaults.buttonColors(containerColor = GreenAccent, contentColor = DarkBg),
                        contentPadding = PaddingValues(horizontal = 10.dp, vertical = 4.dp)
                    ) {
                        WhatsAppButtonContent(isSendingPdfState)
                    }
                    DropdownMenu(
                        expanded = showWaMenuState.value,
                        onDismissRequest = { showWaMenuState.value = false },
                        modifier = Modifier.background(DarkCard)
                    ) {
                        BoletoMenuContent(
                            boleto,
                            banks,
                            context,
                            transNo,
                            domainNameState,
                            scope,
                            showWaMenuState,
                            isSendingPdfState
                        )
                    }
                }
            }
        }
    }
}

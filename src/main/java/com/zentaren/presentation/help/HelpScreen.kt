/*
 * Shows a static help page: a fixed list of title and body pairs, drawn in list order inside a
 * scrolling column below a top bar with a back arrow. Apart from the scroll position it holds no
 * state. Adding a section only needs a new pair in helpSections.
 */
package com.zentaren.presentation.help

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.zentaren.presentation.navigation.BackTopBar
import com.zentaren.presentation.theme.CyanPrimary
import com.zentaren.presentation.theme.DarkBg
import com.zentaren.presentation.theme.White70

// Secciones de ayuda: título y texto
private val helpSections = listOf(
    "Iniciar sesión" to
        "Escribe el ID de tu empresa, tu usuario y tu contraseña. Activa \"Recordarme\" para no volver a escribirlos.",
    "Tus rifas" to
        "Al entrar verás la lista de tus rifas con sus boletos, lo pagado, el tiempo restante y la fecha del sorteo.",
    "Boletos" to
        "Abre una rifa para ver sus boletos. Puedes buscarlos por nombre, teléfono o número y filtrarlos por pagados o pendientes.",
    "Cambiar estado o eliminar" to
        "Toca el estado de un boleto para marcarlo como pendiente o pagado. Usa el icono de papelera para eliminarlo.",
    "WhatsApp" to
        "Desde el botón de WhatsApp de cada boleto puedes enviar al cliente los métodos de pago o el PDF de su boleto.",
    "Avisos" to
        "La app revisa en segundo plano y te avisa de nuevas compras y comentarios, aunque esté cerrada."
)

@Composable
fun HelpScreen(navController: NavController) {
    // Modifier order matters in the column below. innerPadding is applied outside the scroll, so
    // content starts under the top bar. The 16dp padding sits inside the scroll and moves with the
    // content.
    Scaffold(
        containerColor = DarkBg,
        topBar = { BackTopBar("Ayuda", navController) }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Each Pair is destructured into title and body. Sections are 16dp apart, and a title
            // sits 4dp above its body.
            helpSections.forEach { (title, body) ->
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(title, color = CyanPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                    // No maxLines is set, so a body wraps to as many lines as its text needs.
                    Text(body, color = White70, fontSize = 14.sp)
                }
            }
        }
    }
}

/*
 * Draws a full-screen page on the dark background, with a bold title above a dimmer message, both
 * centred on the screen. It holds no state: the caller supplies both strings, and long ones wrap.
 */
package com.zentaren.presentation.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zentaren.presentation.theme.DarkBg
import com.zentaren.presentation.theme.White70

/**
 * Pantalla provisional para funciones que aún no existen: título y mensaje centrados.
 */
@Composable
fun PantallaPlaceholder(title: String, message: String) {
    // Background comes before padding, so the color fills the whole screen while the text stays
    // 24dp from each edge.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(DarkBg)
            .padding(24.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The column centres each Text box, but textAlign is what centres the lines inside a
            // wrapped title or message.
            Text(
                text = title,
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Text(
                text = message,
                color = White70,
                fontSize = 15.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}

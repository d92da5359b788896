/*
 * Two shared pieces used by several screens: a top bar whose back arrow pops the navigation stack,
 * and an error block whose button runs the retry lambda the caller passes in. Neither holds state.
 * The help and notifications screens use the bar, and the home and notifications screens show the
 * error block when loading fails.
 */
package com.zentaren.presentation.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.zentaren.presentation.theme.CyanPrimary
import com.zentaren.presentation.theme.DarkBg
import com.zentaren.presentation.theme.ErrorRed

/** Barra superior con el título y "Volver" a la pantalla anterior. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BackTopBar(title: String, navController: NavController) {
    // The arrow calls popBackStack, so it returns to whichever entry lies beneath the current one
    // rather than to a fixed route.
    TopAppBar(
        title = { Text(title, fontWeight = FontWeight.Bold) },
        navigationIcon = {
            IconButton(onClick = { navController.popBackStack() }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Volver")
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = DarkBg,
            titleContentColor = Color.White,
            navigationIconContentColor = Color.White
        )
    )
}

/** Mensaje de error con el botón "Reintentar". */
@Composable
fun ErrorRetry(message: String, onRetry: () -> Unit) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        modifier = Modifier.padding(24.dp)
    ) {
        // Centring keeps the lines of a multi-line error message aligned with each other and with
        // the button.
        Text(message, color = ErrorRed, textAlign = TextAlign.Center)
        // The button only calls onRetry; any change to what is shown comes from the caller's
        // state.
        Button(
            onClick = onRetry,
            colors = ButtonDefaults.buttonColors(containerColor = CyanPrimary, contentColor = DarkBg)
        ) {
            Text("Reintentar")
        }
    }
}

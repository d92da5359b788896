package com.zentaren.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.zentaren.presentation.theme.BorderColor
import com.zentaren.presentation.theme.CyanPrimary
import com.zentaren.presentation.theme.DarkBg
import com.zentaren.presentation.theme.DarkCard
import com.zentaren.presentation.theme.DarkField
import com.zentaren.presentation.theme.ErrorRed
import com.zentaren.presentation.theme.GreenAccent
import com.zentaren.presentation.theme.White70
import com.zentaren.presentation.theme.YellowLogo

// Esquema oscuro construido con los colores de marca
private val ZentaRenColorScheme = darkColorScheme(
    primary = CyanPrimary,
    onPrimary = DarkBg,
    secondary = GreenAccent,
    onSecondary = DarkBg,
    tertiary = YellowLogo,
    onTertiary = DarkBg,
    background = DarkBg,
    onBackground = Color.White,
    surface = DarkCard,
    onSurface = Color.White,
    surfaceVariant = DarkField,
    onSurfaceVariant = White70,
    surfaceContainerLowest = DarkBg,
    surfaceContainerLow = DarkCard,
    surfaceContainer = DarkCard,
    surfaceContainerHigh = DarkField,
    surfaceContainerHighest = DarkField,
    outline = BorderColor,
    error = ErrorRed,
    onError = Color.White
)

@Composable
fun ZentaRenTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = ZentaRenColorScheme,
        content = content
    )
}

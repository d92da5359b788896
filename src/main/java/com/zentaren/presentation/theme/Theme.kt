/*
 * Brand colours for the Compose UI, written as ARGB hex. The entries whose alpha byte is below FF
 * are translucent white, so they tint whatever surface they sit on.
 */
package com.zentaren.presentation.theme

import androidx.compose.ui.graphics.Color

// ── Colores de marca RifaTuber ───────────────────────────────────────────────
val CyanPrimary    = Color(0xFF00B4FF)
val GreenAccent    = Color(0xFF00E676)
val YellowLogo     = Color(0xFFFFE600)
val DarkBg         = Color(0xFF0B1A2E)
val DarkCard       = Color(0xFF0F2035)
val DarkField      = Color(0xFF152840)
val BorderColor    = Color(0x26FFFFFF)
val White70        = Color(0xB3FFFFFF)
val White40        = Color(0x66FFFFFF)
val ErrorRed       = Color(0xFFFF5252)
val Magenta        = Color(0xFFFF00FF)

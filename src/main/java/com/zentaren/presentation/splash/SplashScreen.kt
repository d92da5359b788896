/*
 * Draws an animated splash screen. A dark full-screen box fades in, two soft glows drift up and
 * down in opposite directions behind it, a gradient arc rotates around a pulsing logo tile, and
 * the app title, subtitle and three pulsing dots sit below. SplashScreen runs the glow, ring and
 * pulse values from one infinite transition and reads them inside drawBehind and scale, so every
 * frame redraws. LoadingDots keeps its own transition. Neither function takes parameters or
 * reports anything back; they only render.
 */
package com.zentaren.presentation.splash

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zentaren.presentation.theme.CyanPrimary
import com.zentaren.presentation.theme.DarkBg
import com.zentaren.presentation.theme.GreenAccent
import com.zentaren.presentation.theme.White40

@Composable
fun SplashScreen() {
    // One shared transition keeps ring, pulse and background on the same clock for as long as the
    // screen stays composed.
    val transition = rememberInfiniteTransition(label = "splash")

    // Rotación suave del anillo
    val ringRotation by transition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(tween(3000, easing = LinearEasing)),
        label = "ring"
    )

    // Pulso del logo
    val logoScale by transition.animateFloat(
        initialValue = 0.93f,
        targetValue = 1.07f,
        animationSpec = infiniteRepeatable(
            tween(1200, easing = FastOutSlowInEasing),
            RepeatMode.Reverse
        ),
        label = "pulse"
    )

    // Fondo con gradiente que se mueve
    val bgOffset by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            tween(4000, easing = LinearEasing),
            RepeatMode.Reverse
        ),
        label = "bg"
    )

    // appeared starts false and is set true once after the first composition, so
    // animateFloatAsState sees 0 change to 1 and animates. remember keeps it true across
    // recompositions, so the fade runs only once.
    var appeared by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { appeared = true }

    // Opacity rises from 0 to 1 over 600 ms.
    val alpha by animateFloatAsState(
        if (appeared) 1f else 0f,
        tween(600),
        label = "fade"
    )

    // background comes before alpha in the chain, so the dark fill is opaque from the first frame
    // and only the glows and content fade in. The first glow sits at 10% of the width, and its y
    // is bgOffset times the height, so it slides from top to bottom and back every 4 s each way.
    // For example, on an 800 px tall screen with bgOffset at 0.25, it sits at y 200.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(DarkBg)
            .alpha(alpha)
            .drawBehind {
                // Fondo con orbes luminosos animados
                drawCircle(
                    brush = Brush.radialGradient(
                        listOf(CyanPrimary.copy(alpha = 0.18f), Color.Transparent),
                        center = Offset(size.width * 0.1f, size.height * bgOffset),
                        radius = size.width * 0.9f
                    )
                )
                // Mirrors the first glow: at 90% of the width with y at (1 - bgOffset) times the
                // height, so at bgOffset 0.25 it sits at y 600 while the first sits at 200.
                drawCircle(
                    brush = Brush.radialGradient(
                        listOf(GreenAccent.copy(alpha = 0.12f), Color.Transparent),
                        center = Offset(size.width * 0.9f, size.height * (1f - bgOffset)),
                        radius = size.width * 0.75f
                    )
                )
            },
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // ── Logo con anillos ───────────────────────────────────────────────
            Box(contentAlignment = Alignment.Center, modifier = Modifier.size(180.dp)) {

                // Anillo exterior girando
                Box(
                    modifier = Modifier
                        .size(170.dp)
                        .drawBehind {
                            // dp are converted to pixels inside the draw scope, so the stroke
                            // keeps the same visual width at any screen density.
                            val strokeW = 4.dp.toPx()
                            // startAngle follows ringRotation from 0 to 360 every 3 s, and the arc
                            // covers 270 degrees, so a 90 degree gap travels around the logo. The
                            // sweep gradient itself does not rotate, so each part of the arc
                            // changes colour as it moves through the transparent, cyan and green
                            // stops.
                            drawArc(
                                brush = Brush.sweepGradient(
                                    0f to CyanPrimary.copy(alpha = 0f),
                                    0.6f to CyanPrimary,
                                    1f to GreenAccent,
                                    center = Offset(size.width / 2, size.height / 2)
                                ),
                                startAngle = ringRotation,
                                sweepAngle = 270f,
                                useCenter = false,
                                style = Stroke(strokeW, cap = StrokeCap.Round)
                            )
                        }
                )

                // Anillo interior estático sutil
                Box(
                    modifier = Modifier
                        .size(140.dp)
                        .drawBehind {
                            // With no center or radius given, both the gradient and the circle
                            // fill the 140 dp box around its middle, giving a faint cyan halo that
                            // fades outward.
                            drawCircle(
                                brush = Brush.radialGradient(
                                    listOf(CyanPrimary.copy(alpha = 0.08f), Color.Transparent)
                                )
                            )
                            // The stroke is centred on the circle's edge, so taking 1 dp off the
                            // radius keeps the 1 dp line inside the 140 dp box.
                            drawCircle(
                                color = CyanPrimary.copy(alpha = 0.15f),
                                radius = size.minDimension / 2 - 1.dp.toPx(),
                                style = Stroke(1.dp.toPx())
                            )
                        }
                )

                // Ícono central
                Box(
                    modifier = Modifier
                        .size(110.dp)
                        .scale(logoScale)
                        .background(
                            brush = Brush.linearGradient(listOf(CyanPrimary, GreenAccent)),
                            shape = RoundedCornerShape(32.dp)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // scale comes before background, so the tile and its text pulse together
                    // between 93% and 107% of 110 dp, about 102 to 118 dp, every 1.2 s each way.
                    // The layout stays 110 dp, so the rings do not shift.
                    Text(
                        "RT",
                        color = DarkBg,
                        fontSize = 42.sp,
                        fontWeight = FontWeight.ExtraBold,
                        letterSpacing = 2.sp
                    )
                }
            }

            // Separates the logo block from the title. The spacers below set the gaps to the
            // subtitle and the loading dots.
            Spacer(Modifier.height(32.dp))

            // ── Nombre de la app ───────────────────────────────────────────────
            Text(
                "RIFATUBER",
                color = Color.White,
                fontSize = 30.sp,
                fontWeight = FontWeight.ExtraBold,
                letterSpacing = 6.sp
            )
            Spacer(Modifier.height(6.dp))
            Text(
                "Plataforma de Rifas",
                color = White40,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = 2.sp,
                textAlign = TextAlign.Center
            )

            Spacer(Modifier.height(60.dp))

            // ── Indicador de carga ─────────────────────────────────────────────
            LoadingDots()
        }
    }
}

@Composable
private fun LoadingDots() {
    val transition = rememberInfiniteTransition(label = "dots")
    // Each dot's tween starts later by its delay. Because the delay belongs to the tween, it is
    // replayed on every repeat, so each dot's cycle is longer by its own delay.
    val delays = listOf(0, 160, 320)
    // Each entry is a State<Float> labelled dot_0, dot_160 or dot_320, so tooling can tell the
    // three animations apart.
    val scales = delays.map { delayMs ->
        transition.animateFloat(
            initialValue = 0.5f,
            targetValue = 1.0f,
            animationSpec = infiniteRepeatable(
                tween(480, delayMillis = delayMs, easing = FastOutSlowInEasing),
                RepeatMode.Reverse
            ),
            label = "dot_$delayMs"
        )
    }

    Row(
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Reading scale.value here ties each frame's recomposition to the dots. Each dot scales
        // visually between 4 and 8 dp while its layout size stays 8 dp, so the 10 dp spacing never
        // changes.
        scales.forEach { scale ->
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .scale(scale.value)
                    .background(
                        brush = Brush.horizontalGradient(listOf(CyanPrimary, GreenAccent)),
                        shape = CircleShape
                    )
            )
        }
    }
}

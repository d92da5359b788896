/*
 * Describes one raffle for display, pairing a numeric id and participant count with text fields
 * and a Compose Color.
 */
package com.zentaren.domain.model

import androidx.compose.ui.graphics.Color

data class Raffle(
    val id: Int,
    val title: String,
    val prize: String,
    val price: String,
    val participants: Int,
    val timeLeft: String,
    val imageColor: Color,
    val initials: String,
    val raffle_date: String,
    val totalUserPaid: String,
    val totalSeparados: String
)

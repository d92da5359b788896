/*
 * Holds one ticket-configuration record as Gson maps it from JSON, keyed by @SerializedName.
 */
package com.zentaren.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Every numeric value arrives as a string, and only fkRifa may be null.
 */
data class ConfiguracionBoletoResponse(
    @SerializedName("id")
    val id: String,

    @SerializedName("price")
    val price: String,

    @SerializedName("opportunities")
    val opportunities: String,

    @SerializedName("amount_tickets")
    val amountTickets: String,

    @SerializedName("order")
    val order: String,

    @SerializedName("fk_rifa")
    val fkRifa: String?
)

/*
 * Gson model for one raffle entry that maps the server's JSON keys onto Kotlin properties; only
 * raffleDate may be null, and amounts and counts arrive as strings.
 */
package com.zentaren.data.remote

import com.google.gson.annotations.SerializedName

data class RaffleApiResponse(
    @SerializedName("id_rifa")
    val idRifa: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("raffle_date")
    val raffleDate: String?,
    @SerializedName("registred_by")
    val registredBy: String,
    /** Payment amount as string */
    @SerializedName("monto_pagado")
    val montoPagado: String,
    @SerializedName("total_boletos_separados")
    val totalBoletosSeparados: String
)

package com.zentaren.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Data class para mapear una rifa devuelta por el backend
 */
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

    @SerializedName("monto_pagado")
    val montoPagado: String,

    @SerializedName("total_boletos_separados")
    val totalBoletosSeparados: String,

    @SerializedName("total_usuarios_pagaron")
    val totalUsuariosPagaron: String
)

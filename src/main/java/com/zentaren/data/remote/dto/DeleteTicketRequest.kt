package com.zentaren.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Request para eliminar un boleto
 */
data class DeleteTicketRequest(
    @SerializedName("fk_rifa")
    val fkRifa: Int,

    @SerializedName("id_boleto")
    val idBoleto: Int,

    @SerializedName("company_id")
    val companyId: Int
)

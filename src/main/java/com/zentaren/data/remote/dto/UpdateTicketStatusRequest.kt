/*
 * Gson writes this as a JSON body with keys fk_rifa, id_boleto, status and company_id, each value
 * an Int.
 */
package com.zentaren.data.remote.dto

import com.google.gson.annotations.SerializedName

data class UpdateTicketStatusRequest(
    @SerializedName("fk_rifa") val fkRifa: Int,
    @SerializedName("id_boleto") val idBoleto: Int,
    @SerializedName("status") val status: Int,
    @SerializedName("company_id") val companyId: Int
)

package com.zentaren.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Response de eliminar boleto
 */
data class DeleteTicketResponse(
    @SerializedName("status")
    val status: Int,

    @SerializedName("msg")
    val msg: String
)

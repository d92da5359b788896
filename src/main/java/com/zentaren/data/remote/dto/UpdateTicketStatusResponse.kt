/*
 * Reply Gson reads back: an integer status code and a msg text.
 */
package com.zentaren.data.remote.dto

import com.google.gson.annotations.SerializedName

data class UpdateTicketStatusResponse(
    @SerializedName("status") val status: Int,
    @SerializedName("msg") val msg: String
)

/*
 * Describes one raffle image as bound by Gson, with every field, rifa_id included, held as a
 * string.
 */
package com.zentaren.data.remote.dto

import com.google.gson.annotations.SerializedName

data class RaffleImageResponse(
    @SerializedName("id")       val id: String,
    @SerializedName("filename") val filename: String,
    @SerializedName("rifa_id")  val rifaId: String,
)

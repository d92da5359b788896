/*
 * Holds one raffle's detail as read from JSON by Gson, with each property bound to the key named
 * in its SerializedName annotation, so a Kotlin property can be renamed without changing the key
 * it reads. Every scalar value arrives as a string, including price, ticket count, emissions and
 * the date parts. The images list, the boletos map keyed by string and the configuracion_boletos
 * list use separate response classes.
 */
package com.zentaren.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * The empty defaults for images, boletos and configuracionBoletos apply when this class is built
 * in Kotlin code without those arguments.
 */
data class RaffleDetailApiResponse(
    @SerializedName("id")            val id: String,
    @SerializedName("only_title")    val onlyTitle: String,
    @SerializedName("title")         val title: String,
    @SerializedName("description")   val description: String?,
    @SerializedName("price")         val price: String?,
    @SerializedName("cost_price")    val costPrice: String?,
    @SerializedName("amount_tickets") val amountTickets: String,
    @SerializedName("emissions")     val emissions: String,
    @SerializedName("start_emission")val startEmission: String?,
    @SerializedName("end_emission")  val endEmission: String?,
    @SerializedName("raffle_date")   val raffleDate: String?,
    @SerializedName("day")           val day: String?,
    @SerializedName("month_name")    val monthName: String?,
    @SerializedName("year")          val year: String?,
    @SerializedName("status")        val status: String,
    @SerializedName("images")        val images: List<RaffleImageResponse> = emptyList(),
    @SerializedName("boletos")       val boletos: Map<String, BoletoDetailResponse> = emptyMap(),
    @SerializedName("configuracion_boletos")
    val configuracionBoletos: List<ConfiguracionBoletoResponse> = emptyList(),
    @SerializedName("data_user") val dataUser: DataUserResponse?,
)

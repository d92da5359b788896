/*
 * Holds one ticket record as Gson maps it from JSON, with each field bound to its snake_case key
 * by @SerializedName. Prices, totals, counts and flags all arrive as strings, so callers must
 * parse them before doing any arithmetic.
 */
package com.zentaren.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Gson sets fields by reflection. A key missing from the JSON can therefore leave even a
 * non-nullable property null. The nullable fields are the ones the type itself allows to be
 * absent.
 */
data class BoletoResponse(
    @SerializedName("id")
    val id: String,

    @SerializedName("ticket_number")
    val ticketNumber: String,

    @SerializedName("price")
    val price: String,

    @SerializedName("status")
    val status: String,

    @SerializedName("client_name")
    val clientName: String?,

    @SerializedName("phone_number")
    val phoneNumber: String?,

    @SerializedName("sons_implode")
    val sonsImplode: String,

    @SerializedName("total_sons")
    val totalSons: String,

    @SerializedName("total_price")
    val totalPrice: String,

    @SerializedName("reserved")
    val reserved: String,

    @SerializedName("paid")
    val paid: String?,

    @SerializedName("time_paid")
    val timePaid: String?,

    @SerializedName("state")
    val state: String?,

    @SerializedName("style_color")
    val styleColor: String?
)

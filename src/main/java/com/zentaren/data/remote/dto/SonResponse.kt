/*
 * Holds one ticket record as Gson reads it from JSON, each property filled from the key named in
 * its SerializedName annotation.
 */
package com.zentaren.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Every value arrives as a String, numeric-looking ones like price included; only amountToPay,
 * statusToPay, paid, fkPayTrans and winner are nullable.
 */
data class SonResponse(
    @SerializedName("id") val id: String,
    @SerializedName("ticket_number") val ticketNumber: String,
    @SerializedName("father_ticket_number") val fatherTicketNumber: String,
    @SerializedName("price") val price: String,
    @SerializedName("amount_to_pay") val amountToPay: String?,
    @SerializedName("status_to_pay") val statusToPay: String?,
    @SerializedName("comment") val comment: String,
    @SerializedName("status") val status: String,
    @SerializedName("reserved") val reserved: String,
    @SerializedName("paid") val paid: String?,
    @SerializedName("fk_pay_trans") val fkPayTrans: String?,
    @SerializedName("winner") val winner: String?,
    @SerializedName("fk_rifa") val fkRifa: String,
    @SerializedName("fk_user") val fkUser: String
)

/*
 * Holds one ticket record that Gson decodes from a JSON response, with each property bound to a
 * JSON key through its SerializedName annotation. Every scalar value arrives as a String,
 * including prices, amounts and counts. Nested entries under the sons key become a list of
 * SonResponse.
 */
package com.zentaren.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Renaming a Kotlin property here does not affect parsing, because Gson reads the key named in
 * SerializedName; changing that string changes which JSON field fills the property. Properties
 * typed String? may be missing or null in the JSON. Gson sets fields by reflection, so it does not
 * check the non-null types either while parsing.
 */
data class BoletoDetailResponse(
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
    @SerializedName("fk_user") val fkUser: String,
    @SerializedName("client_name") val clientName: String?,
    @SerializedName("state") val state: String?,
    @SerializedName("phone_number") val phoneNumber: String?,
    @SerializedName("country_side") val countrySide: String?,
    @SerializedName("id_transaction") val idTransaction: String?,
    @SerializedName("from_enterprise") val fromEnterprise: String?,
    @SerializedName("users_referred_id") val usersReferredId: String?,
    @SerializedName("fk_user_seller") val fkUserSeller: String?,
    @SerializedName("fk_raffle") val fkRaffle: String?,
    @SerializedName("fk_user_referred") val fkUserReferred: String?,
    @SerializedName("datetime_paid_referred") val datetimePaidReferred: String?,
    @SerializedName("status_referred") val statusReferred: String?,
    @SerializedName("amount_referred") val amountReferred: String?,
    @SerializedName("registred_on_referred") val registredOnReferred: String?,
    @SerializedName("style_color") val styleColor: String?,
    @SerializedName("total_sons") val totalSons: String,
    @SerializedName("sons") val sons: List<SonResponse>?,
    @SerializedName("sons_implode") val sonsImplode: String,
    @SerializedName("total_price") val totalPrice: String,
    @SerializedName("time_paid") val timePaid: String?
)

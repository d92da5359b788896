/*
 * Gson maps a JSON object of bank account details onto this class, using the snake_case key in
 * each SerializedName annotation.
 */
package com.zentaren.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Only the two app fields are nullable, so JSON may omit them or send null.
 */
data class BankResponse(
    @SerializedName("bank_id")
    val bankId: String,
    @SerializedName("account_holder")
    val accountHolder: String,
    @SerializedName("bank_type")
    val bankType: String,
    @SerializedName("bank_number")
    val bankNumber: String,
    @SerializedName("movement")
    val movement: String,
    @SerializedName("user_app_bank")
    val userAppBank: String?,
    @SerializedName("phone_app_bank")
    val phoneAppBank: String?
)

/*
 * Holds a user profile from JSON, with optional image, contact, social and location fields. It
 * also carries a map of bank entries keyed by the JSON object's keys.
 */
package com.zentaren.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * The emptyMap default applies only when this constructor runs. Gson may build the object without
 * calling it, so a missing "banks" key can still leave the map null.
 */
data class DataUserResponse(
    @SerializedName("id")
    val id: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("nickname")
    val nickname: String,

    @SerializedName("logo_img")
    val logoImg: String?,

    @SerializedName("banner_img")
    val bannerImg: String?,

    @SerializedName("phone_number")
    val phoneNumber: String?,

    @SerializedName("facebook")
    val facebook: String?,

    @SerializedName("state")
    val state: String?,

    @SerializedName("country")
    val country: String?,

    @SerializedName("banks")
    val banks: Map<String, BankResponse> = emptyMap()
)

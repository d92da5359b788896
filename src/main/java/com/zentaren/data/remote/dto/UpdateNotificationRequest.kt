/*
 * Gson writes this as a two-key JSON body: the notification id as a string, the company id as an
 * integer.
 */
package com.zentaren.data.remote.dto

import com.google.gson.annotations.SerializedName

data class UpdateNotificationRequest(
    @SerializedName("fk_notification") val fkNotification: String,
    @SerializedName("company_id") val companyId: Int
)

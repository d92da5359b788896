/*
 * Gson fills this notification from snake_case JSON keys named by the annotations. Computed
 * properties then derive extra values from those fields: the raffle id parsed from fkRifaCompro, a
 * ticket filter chosen from the status code, and a key built from type, transaction number and
 * parent ticket.
 */
package com.zentaren.data.remote.dto

import com.google.gson.annotations.SerializedName
import com.zentaren.presentation.raffledetail.FilterType

data class NotificationResponse(
    @SerializedName("fk_notification")
    val fkNotification: String,

    @SerializedName("registred_on")
    val registredOn: String,

    @SerializedName("fk_user")
    val fkUser: String,

    @SerializedName("noti_fk_trans_no")
    val notiTransNo: String,

    @SerializedName("noti_fk_trans_type")
    val notiType: String,

    @SerializedName("fk_buyer")
    val fkBuyer: String?,

    @SerializedName("father_ticket_number")
    val fatherTicketNumber: String?,

    @SerializedName("status_ticket")
    val statusTicket: String?,

    @SerializedName("buyer_name")
    val buyerName: String?,

    @SerializedName("fk_rifa_compro")
    val fkRifaCompro: String?,

    @SerializedName("fk_comentario")
    val fkComentario: String?,

    @SerializedName("buyer_phone")
    val buyerPhone: String?,

    @SerializedName("detalle")
    val detalle: String
) {
    /**
     * Mapea fkRifaCompro a raffleId
     */
    val raffleId: Int? get() = fkRifaCompro?.toIntOrNull()

    /**
     * Mapea status_ticket al FilterType
     */
    val filterType: FilterType get() {
        // Status "3" gives PAID and "2" gives PENDING; a null status or any other code falls back
        // to ALL.
        return when (statusTicket) {
            "3" -> FilterType.PAID
            "2" -> FilterType.PENDING
            else -> FilterType.ALL
        }
    }

    /**
     * Genera una clave única para esta notificación
     */
    val uniqueKey: String get() {
        // A null fatherTicketNumber is written as the text "null", so type "1" and transaction
        // "45" give "1_45_null".
        return "${notiType}_${notiTransNo}_${fatherTicketNumber}"
    }
}

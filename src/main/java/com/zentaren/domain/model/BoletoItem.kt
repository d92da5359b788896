/*
 * Holds one ticket with its price, status and buyer. Buyer, payment and state fields may be null.
 */
package com.zentaren.domain.model

data class BoletoItem(
    val id: String,
    val ticketNumber: String,
    val price: String,
    val status: String,
    val clientName: String?,
    val phoneNumber: String?,
    val sonsImplode: String,
    val totalSons: String,
    val totalPrice: String,
    val reserved: String,
    val paid: String?,
    val timePaid: String?,
    val state :  String?
)

/*
 * Holds a ticket setup: price, opportunities, ticket amount and order.
 */
package com.zentaren.domain.model

data class ConfiguracionBoleto(
    val id: String,
    val price: String,
    val opportunities: Int,
    val amountTickets: Int,
    val order: Int
)

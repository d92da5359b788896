/*
 * Immutable domain value grouping one raffle's core fields, image URLs, ticket items, ticket
 * configuration entries, bank entries and organizer contact details.
 */
package com.zentaren.domain.model

/**
 * Price, ticket amounts, emission range and raffle date are held as strings, so any parsing or
 * formatting falls to the code that reads them.
 */
data class RaffleDetail(
    val id: String,
    val title: String,
    val description: String,
    val price: String,
    val amountTickets: String,
    val emissions: String,
    val startEmission: String,
    val endEmission: String,
    val raffleDate: String,
    val status: String,
    val images: List<String>,
    val boletos: List<BoletoItem>,
    val configuracionBoletos: List<ConfiguracionBoleto>,
    val banks: List<BankItem>,
    val organizerName: String,
    val organizerPhone: String,
    val organizerState: String,
    val organizerLogoUrl: String
)

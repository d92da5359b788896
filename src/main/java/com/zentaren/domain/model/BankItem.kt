/*
 * Holds a bank account entry, with its holder, type, number and movement details.
 */
package com.zentaren.domain.model

data class BankItem(
    val bankId: String,
    val accountHolder: String,
    val bankType: String,
    val bankNumber: String,
    val movement: String,
    val userAppBank: String,
    val phoneAppBank: String,
)

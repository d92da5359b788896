/*
 * Ticket filter choices: all tickets, only paid, or only pending.
 */
package com.zentaren.presentation.raffledetail

enum class FilterType { ALL, PAID, PENDING }

/*
 * Holds the route string for each destination and builds concrete raffle detail routes that fit
 * the RAFFLE_DETAIL template.
 */
package com.zentaren.presentation.navigation

/**
 * Define todas las rutas (destinos) de la aplicación.
 */
object Routes {
    const val LOGIN = "login"
    const val HOME = "home"

    const val RAFFLE_DETAIL = "raffle_detail/{raffleId}?ticketFilter={ticketFilter}&filterType={filterType}"
    const val FORGOT_PASSWORD = "forgot_password"
    const val REGISTER = "register"
    const val NOTIFICATIONS = "notifications"
    const val HELP = "help"
    fun raffleDetail(raffleId: Int, ticketFilter: String? = null, filterType: String? = null): String {
        val builder = StringBuilder()
        builder.append("raffle_detail/$raffleId")
        // Sin filtros, la ruta no lleva parámetros de consulta
        if (ticketFilter.isNullOrBlank() && filterType.isNullOrBlank()) {
            return builder.toString()
        }
        // For example, raffleDetail(5, "12") gives raffle_detail/5?ticketFilter=12&filterType=ALL,
        // while raffleDetail(5) returns raffle_detail/5 at the early return.
        builder.append("?ticketFilter=${ticketFilter ?: ""}&filterType=${filterType ?: "ALL"}")
        return builder.toString()
    }
}

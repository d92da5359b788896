/*
 * Builds the app's navigation graph and picks the start screen from the login flag that
 * DataStoreManager exposes as a Flow. The flag is collected as Compose state, so each new value
 * recomposes this function and recomputes the start destination. Every destination passes the
 * shared NavHostController to its screen. Home also gets the DataStoreManager, and raffle detail
 * declares typed arguments and deep links that follow the Routes templates.
 */
package com.zentaren.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.zentaren.data.local.DataStoreManager
import com.zentaren.presentation.help.HelpScreen
import com.zentaren.presentation.home.HomeScreen
import com.zentaren.presentation.login.LoginScreen
import com.zentaren.presentation.notifications.NotificationsScreen
import com.zentaren.presentation.raffledetail.RaffleDetailScreen

@Composable
fun AppNavGraph(
    navController: NavHostController,
    dataStoreManager: DataStoreManager
) {
    // Obtenemos el Flow de DataStoreManager y lo convertimos en un estado observable
    val isLoggedIn by dataStoreManager.isUserLoggedIn().collectAsState(initial = false)

    // Decidimos la ruta de inicio basándonos en si el usuario inició sesión
    val startDestination = if (isLoggedIn) Routes.HOME else Routes.LOGIN

    // Until the Flow emits, isLoggedIn is false, so the first composition starts at LOGIN even for
    // a signed-in user; a later true switches the start destination to HOME.
    NavHost(
        navController = navController,
        startDestination = startDestination
    ) {
        composable(route = Routes.LOGIN) {
            LoginScreen(navController = navController)
        }

        composable(route = Routes.HOME) {
            HomeScreen(
                navController = navController,
                dataStoreManager = dataStoreManager
            )
        }

        // The forgot-password and register routes show a placeholder with fixed texts instead of a
        // feature screen.
        composable(route = Routes.FORGOT_PASSWORD) {
            PantallaPlaceholder("Pantalla de Recuperación", "Esta funcionalidad estará disponible pronto.")
        }

        composable(route = Routes.REGISTER) {
            PantallaPlaceholder("Pantalla de Registro", "Esta funcionalidad estará disponible pronto.")
        }

        composable(route = Routes.NOTIFICATIONS) {
            NotificationsScreen(navController = navController)
        }

        composable(route = Routes.HELP) {
            HelpScreen(navController = navController)
        }

        // These argument names must match the placeholders in Routes.RAFFLE_DETAIL. Both filters
        // are optional strings that default to null, so a route with no query part still resolves.
        composable(
            route = Routes.RAFFLE_DETAIL,
            arguments = listOf(
                navArgument("raffleId") { type = NavType.IntType },
                navArgument("ticketFilter") {
                    type = NavType.StringType
                    nullable = true
                    defaultValue = null
                },
                navArgument("filterType") {
                    type = NavType.StringType
                    nullable = true
                    defaultValue = null
                }
            ),
            deepLinks = listOf(
                navDeepLink {
                    uriPattern = "rifatuber://raffle_detail/{raffleId}?ticketFilter={ticketFilter}&filterType={filterType}"
                },
                // Enlace sin filtros
                navDeepLink { uriPattern = "rifatuber://raffle_detail/{raffleId}" }
            )
        ) {
            RaffleDetailScreen(navController = navController)
        }
    }
}

package com.zentaren

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.rememberNavController
import com.zentaren.data.local.DataStoreManager
import com.zentaren.data.remote.ApiService
import com.zentaren.data.remote.dto.UpdateNotificationRequest
import com.zentaren.presentation.navigation.AppNavGraph
import com.zentaren.presentation.navigation.Routes
import com.zentaren.presentation.splash.SplashScreen
import com.zentaren.service.NotificationPollingService
import com.zentaren.ui.theme.ZentaRenTheme
import com.zentaren.utils.UpdateManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

/**
 * Entry activity. It shows the splash until the update check finishes, then opens the nav graph or
 * an error text, and opens the raffle detail screen when launched from a notification.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var apiService: ApiService

    @Inject
    lateinit var dataStoreManager: DataStoreManager

    // null mientras se verifica la version; true/false segun el resultado
    private val puedeIniciar = mutableStateOf<Boolean?>(null)

    // Estado que se actualiza cuando MainActivity recibe un nuevo intent
    // Compose lo observa y navega automaticamente
    private val pendingRoute = mutableStateOf<String?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        lifecycleScope.launch {
            val domain = dataStoreManager.getDomainName().firstOrNull()
            // This runs asynchronously, so the lines below do not wait for it. An empty string is
            // stored when no domain is saved.
            RifatuberProveedorApp.getInstance().setDomainName(domain ?: "")
        }
        // Extraer ruta del intent inicial (app cerrada, lanzada desde notificacion)
        pendingRoute.value = extractRouteFromIntent(intent)
        Log.d("NavDebug", "onCreate → pendingRoute = ${pendingRoute.value}")

        // This runs on every launch and new intent, but returns at once unless the notification
        // key extra is present.
        handleNotificationTap(intent)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS), 1001
                )
            }
        }

        // Arrancamos el polling
        NotificationPollingService.start(this)

        setContent {
            ZentaRenTheme {
                // The pending route is set before this point but only used in the true branch, so
                // notification navigation waits until the update check allows the app to start.
                when (puedeIniciar.value) {
                    // Splash mientras se verifica la version
                    null -> SplashScreen()

                    true -> {
                        val navController = rememberNavController()
                        val route = pendingRoute.value

                        // The effect is keyed on the route, so it restarts whenever onNewIntent
                        // sets a new one. A change during the 300 ms wait cancels the earlier
                        // navigation.
                        LaunchedEffect(route) {
                            Log.d("NavDebug", "LaunchedEffect → route = $route")
                            if (route != null) {
                                delay(300)
                                Log.d("NavDebug", "navigating to → $route")
                                // Keeps "home" on the back stack and drops any screens above it
                                // before opening the detail.
                                navController.navigate(route) { popUpTo(Routes.HOME) { inclusive = false } }
                                // Clearing the route restarts the effect with null, which does
                                // nothing, so the same route is not opened twice.
                                pendingRoute.value = null
                            }
                        }

                        AppNavGraph(navController, dataStoreManager)
                    }

                    false -> {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            Text("Error al iniciar la aplicación", color = Color.Red)
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            // The update check starts 500 ms after onCreate. The splash stays up until one of the
            // callbacks sets puedeIniciar.
            delay(500)
            Log.d("MainActivity", "Iniciando checkUpdate")
            UpdateManager.checkUpdate(
                this@MainActivity,
                dataStoreManager,
                {
                    Log.d("MainActivity", "onCanContinue llamado")
                    lifecycleScope.launch {
                        val sesionActiva = dataStoreManager.isLoggedIn()
                        Log.d("MainActivity", "isLoggedIn $sesionActiva")
                        puedeIniciar.value = true
                    }
                },
                {
                    puedeIniciar.value = false
                }
            )

        }
    }

    // Cuando Android vuelve a esta activity por un nuevo intent
    // (app abierta en background, lanzada desde notificacion)
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // This makes later getIntent() calls return the notification intent instead of the first
        // one.
        setIntent(intent)
        // A new intent without a raffle id sets this to null, which drops any route not yet
        // opened.
        pendingRoute.value = extractRouteFromIntent(intent)
        handleNotificationTap(intent)
    }

    private fun handleNotificationTap(intent: Intent?) {
        val fkNotification = intent?.getStringExtra(NotificationPollingService.EXTRA_FK_NOTIFICATION) ?: return
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // Company 0 is sent when no company id is stored.
                val companyId = dataStoreManager.getCompanyId().first() ?: 0
                apiService.markNotificationAsRead(
                    UpdateNotificationRequest(fkNotification, companyId)
                )
                Log.d("MainActivity", "Notificación $fkNotification marcada como vista (company=$companyId)")
            } catch (e: Exception) {
                // A failure is only logged and is not retried.
                Log.e("MainActivity", "Error al marcar notificación: ${e.message}")
            }
        }
    }

    /**
     * Lee los extras (o el enlace rifatuber://) del intent y construye la ruta de navegacion.
     * Si no hay extras ni enlace, devuelve null (no navegar a ningun lado).
     * Esto puede pasar cuando se abre la app normalmente desde el launcher.
     */
    private fun extractRouteFromIntent(intent: Intent?): String? {
        if (intent == null) return null
        // A rifatuber://raffle_detail/{id} link names the route itself. It is taken here alone
        // (data cleared, so the NavController does not open it too), since the NavController's own
        // handling of it is lost when the graph is rebuilt with HOME as its start. A link whose id
        // is not a number matches no destination and is ignored.
        intent.data?.takeIf { it.scheme == "rifatuber" }?.let { link ->
            intent.data = null
            return link.takeIf { it.host == "raffle_detail" && it.lastPathSegment?.toIntOrNull() != null }
                ?.toString()?.removePrefix("rifatuber://")
        }
        // -1 means the extra is missing, so a raffle id of -1 never opens a route.
        val raffleId = intent.getIntExtra(
            "NOTIF_RAFFLE_ID", -1
        ).takeIf { it != -1 } ?: return null

        val ticketFilter = intent.getStringExtra(
            "NOTIF_TICKET_FILTER"
        )
        val filterType = intent.getStringExtra(
            "NOTIF_FILTER_TYPE"
        )

        val route = Routes.raffleDetail(raffleId, ticketFilter, filterType)
        Log.d("NavDebug", "extractRoute → raffleId=$raffleId ticket=$ticketFilter filter=$filterType route=$route")
        return route
    }
}

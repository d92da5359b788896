/*
 * A foreground service that polls the backend every 30 seconds and posts one status-bar
 * notification for each item it has not posted before. onCreate has to run first: it opens the
 * SharedPreferences file of posted keys, creates the two channels and calls startForeground.
 * onStartCommand then starts the loop on an IO scope, and onDestroy cancels that scope. Each poll
 * reads the user and company ids, fetches the list through ApiService and records every item's
 * uniqueKey once it is handled. The hash of that key is used as both the notification id and the
 * PendingIntent request code.
 */
package com.zentaren.service

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.IBinder
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.zentaren.MainActivity
import com.zentaren.R
import com.zentaren.data.local.DataStoreManager
import com.zentaren.data.remote.ApiService
import com.zentaren.data.remote.dto.NotificationResponse

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Servicio Foreground que consulta periódicamente las notificaciones del usuario.
 *
 * Si hay notificación nueva (no mostrada previamente), despliega
 * una notificación nativa Android en la barra de estado.
 */
@AndroidEntryPoint
class NotificationPollingService : Hilt_NotificationPollingService() {

    /**
     * Hilt fills these fields during super.onCreate, so they can only be used after that call.
     */
    @Inject lateinit var apiService: ApiService
    @Inject lateinit var dataStoreManager: DataStoreManager

    /**
     * SupervisorJob stops one failed child from cancelling the whole scope. The scope lives until
     * onDestroy cancels it.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // Clave: uniqueKey  Valor: ya procesado
    private lateinit var shownPrefs: SharedPreferences

    // ── Companion ────────────────────────────────────────────────────────────
    companion object {
        /**
         * The channel ids must match those registered in createChannels. The type codes are
         * strings compared against notiType.
         */
        const val CHANNEL_RAFFLE     = "raffle_notifications"
        const val CHANNEL_FOREGROUND = "polling_service"
        const val FOREGROUND_NOTIF_ID = 1
        const val TYPE_PURCHASE      = "4"   // nueva compra de boleto
        const val TYPE_COMMENT       = "3"   // nuevo comentario
        /**
         * The wait starts after a poll finishes, so one cycle lasts the poll's duration plus 30
         * seconds.
         */
        const val POLL_INTERVAL_MS   = 30_000L

        /**
         * Key for fkNotification, which is put on the intent for both purchase and comment taps.
         */
        const val EXTRA_FK_NOTIFICATION = "NOTIF_FK_NOTIFICATION"

        fun start(context: Context) {
            val intent = Intent(context, NotificationPollingService::class.java)
            // A service started this way must call startForeground soon after starting, which
            // onCreate does.
            ContextCompat.startForegroundService(context, intent)
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, NotificationPollingService::class.java))
        }
    }

    // ── Lifecycle ────────────────────────────────────────────────────────────
    override fun onCreate() {
        super.onCreate()
        // This must be set before polling begins, because reading the lateinit field before it is
        // assigned throws.
        shownPrefs = getSharedPreferences("shown_notifications", Context.MODE_PRIVATE)
        createChannels()
        startForeground(
            FOREGROUND_NOTIF_ID,
            buildForegroundNotification()
        )
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startPolling()
        return START_STICKY   // si el sistema mata el servicio, se reinicia
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        // Cancelling ends the polling loop at its next suspension point.
        serviceScope.cancel()
        super.onDestroy()
    }

    // ── Polling ──────────────────────────────────────────────────────────────
    private fun startPolling() {
        serviceScope.launch {
            // The loop runs until the scope is cancelled. delay sits outside the try, so a
            // cancellation during the wait ends the loop instead of being logged.
            while (true) {
                try {
                    pollNotifications()
                } catch (e: Exception) {
                    Log.e("NotifService", "Error polling: ${e.message}")
                }
                delay(POLL_INTERVAL_MS)
            }
        }
    }

    private suspend fun pollNotifications() {
        val userId    = dataStoreManager.getUserId().first()
        // A missing company id is sent as 0.
        val companyId = dataStoreManager.getCompanyId().first() ?: 0

        // With no user id there is no request, and the loop tries again on the next cycle.
        if (userId.isNullOrBlank()) {
            Log.w("NotifService", "userId vacío, omitiendo polling")
            return
        }

        val response = apiService.getNotifications(
            userId    = userId,
            companyId = companyId
        )

        if (!response.isSuccessful) {
            Log.w("NotifService", "getNotifications error HTTP ${response.code()}")
            return
        }

        // A null body is treated like an HTTP error: the result is logged and the poll is skipped.
        val notifications = response.body() ?: run {
            Log.w("NotifService", "getNotifications body nulo")
            return
        }

        // Example: if a poll returns keys A and B and A is already stored as true, only B is
        // posted and recorded. A later poll returning both keys posts nothing. A key is recorded
        // even if the permission check below kept it from being posted.
        for (notif in notifications) {
            if (!isAlreadyShown(notif.uniqueKey)) {
                showSystemNotification(notif)
                markAsShown(notif.uniqueKey)
            }
        }
    }

    // ── Notificación nativa ──────────────────────────────────────────────────
    private fun showSystemNotification(notif: NotificationResponse) {
        // Any type other than "4" or "3" gets the generic title and no tap action.
        val isPurchase = notif.notiType == TYPE_PURCHASE
        val isComment  = notif.notiType == TYPE_COMMENT

        val title = when {
            isPurchase -> "🎫 Nueva compra de boleto"
            isComment  -> "💬 Nuevo comentario"
            else       -> "🔔 Nueva notificación"
        }
        val body  = notif.detalle

        // Intent que abre MainActivity
        val pendingIntent: PendingIntent? = when {
            // Compra: raffleId + ticketFilter + filterType
            isPurchase && notif.raffleId != null -> {
                val intent = Intent(this, MainActivity::class.java).apply {
                    // Together these flags reuse an existing MainActivity at the top of the stack
                    // instead of stacking a new one.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    putExtra("NOTIF_RAFFLE_ID",   notif.raffleId)
                    // A missing ticket number is sent as an empty string.
                    putExtra("NOTIF_TICKET_FILTER", notif.fatherTicketNumber ?: "")
                    putExtra("NOTIF_FILTER_TYPE",   notif.filterType.name)
                    putExtra(EXTRA_FK_NOTIFICATION, notif.fkNotification)
                }
                // A separate request code for each key keeps FLAG_UPDATE_CURRENT from overwriting
                // the extras of another notification's PendingIntent. FLAG_IMMUTABLE is required
                // for PendingIntents on newer Android versions.
                PendingIntent.getActivity(
                    this, notif.uniqueKey.hashCode(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            }
            // Comentario: fkNotification
            isComment -> {
                val intent = Intent(this, MainActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    putExtra(EXTRA_FK_NOTIFICATION, notif.fkNotification)
                }
                PendingIntent.getActivity(
                    this, notif.uniqueKey.hashCode(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            }
            else -> null
        }

        val notification = NotificationCompat.Builder(this, CHANNEL_RAFFLE)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .apply { pendingIntent?.let { setContentIntent(it) } }
            .build()

        val nm = NotificationManagerCompat.from(this)
        // From Android 13 on, posting requires the runtime POST_NOTIFICATIONS permission. Without
        // it, nothing is shown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) ==
                PackageManager.PERMISSION_GRANTED) {
            // Because the id comes from the key, posting the same key again replaces the earlier
            // notification instead of adding another.
            nm.notify(notif.uniqueKey.hashCode(), notification)
        }
    }

    // ── Persistencia local de notificaciones ya mostradas ───────────────────
    private fun isAlreadyShown(key: String): Boolean =
        shownPrefs.getBoolean(key, false)

    private fun markAsShown(key: String) {
        // apply() writes to disk asynchronously, but the new value is visible to isAlreadyShown
        // right away.
        shownPrefs.edit().putBoolean(key, true).apply()
    }

    // ── Canales de notificación ──────────────────────────────────────────────
    private fun createChannels() {
        // Channels exist only from API 26. Older versions rely on the priorities set on the
        // builders instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val nm = NotificationManagerCompat.from(this)

        // Canal principal para notificaciones de rifa
        NotificationChannel(
            CHANNEL_RAFFLE,
            "Notificaciones de Rifas",
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = "Compras y comentarios en tus rifas"
            enableVibration(true)
        }.also { nm.createNotificationChannel(it) }

        // Canal del servicio foreground (silencioso)
        NotificationChannel(
            CHANNEL_FOREGROUND,
            "Servicio activo",
            NotificationManager.IMPORTANCE_MIN
        ).apply {
            description = "Monitoreo de notificaciones en background"
            // The minimum importance and the hidden badge keep the required foreground notice
            // unobtrusive.
            setShowBadge(false)
        }.also { nm.createNotificationChannel(it) }
    }

    /**
     * The notification is ongoing, so the user cannot swipe it away while the service runs in the
     * foreground.
     */
    private fun buildForegroundNotification(): Notification =
        NotificationCompat.Builder(this, CHANNEL_FOREGROUND)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle("RifaTuber activo")
            .setContentText("Monitoreando tus rifas en tiempo real")
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setOngoing(true)
            .setSilent(true)
            .build()
}

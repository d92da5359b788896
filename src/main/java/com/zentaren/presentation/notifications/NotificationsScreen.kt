/*
 * Lists notifications from NotificationsViewModel with the same pattern as the raffle list: a
 * spinner while loading, an error whose retry calls fetchNotifications, a message for an empty
 * list, and otherwise a lazy list of cards. Each card shows the notification's detail, the buyer's
 * name when present and the registration date. Only type "4" notifications that carry a raffle id
 * navigate when tapped. They pass the parent ticket number and the filter type's name into the
 * raffle detail route.
 */
package com.zentaren.presentation.notifications

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.zentaren.data.remote.dto.NotificationResponse
import com.zentaren.presentation.navigation.BackTopBar
import com.zentaren.presentation.navigation.ErrorRetry
import com.zentaren.presentation.navigation.Routes
import com.zentaren.presentation.theme.BorderColor
import com.zentaren.presentation.theme.CyanPrimary
import com.zentaren.presentation.theme.DarkBg
import com.zentaren.presentation.theme.DarkCard
import com.zentaren.presentation.theme.GreenAccent
import com.zentaren.presentation.theme.White40
import com.zentaren.presentation.theme.White70

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NotificationsScreen(
    navController: NavController,
    viewModel: NotificationsViewModel = hiltViewModel()
) {
    // State is collected only while the screen is at least STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    Scaffold(
        containerColor = DarkBg,
        topBar = { BackTopBar("Notificaciones", navController) }
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            contentAlignment = Alignment.Center
        ) {
            // The state is copied into a local val so each branch can smart-cast it and read
            // message or notifications.
            when (val state = uiState) {
                is NotificationsUiState.Loading -> CircularProgressIndicator(color = CyanPrimary)

                is NotificationsUiState.Error -> ErrorRetry(state.message) { viewModel.fetchNotifications() }

                is NotificationsUiState.Success -> {
                    // An empty Success shows a message rather than an empty list.
                    if (state.notifications.isEmpty()) {
                        Text("No hay notificaciones nuevas", color = White70)
                    } else {
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            contentPadding = PaddingValues(16.dp),
                            verticalArrangement = Arrangement.spacedBy(10.dp)
                        ) {
                            // Items carry no key, so cards are tracked by position, and each card
                            // gets its own click lambda.
                            items(state.notifications) { notif ->
                                NotificationCard(
                                    notif = notif,
                                    onClick = {
                                        // Solo las compras (tipo "4") con rifa conocida abren el detalle
                                        val raffleId = notif.raffleId
                                        if (notif.notiType == "4" && raffleId != null) {
                                            // raffleId was read once into a local, so the null
                                            // check and this call use the same non-null value. Any
                                            // other type, or a missing id, makes the tap do
                                            // nothing, although the card still responds as
                                            // clickable.
                                            navController.navigate(
                                                Routes.raffleDetail(
                                                    raffleId,
                                                    notif.fatherTicketNumber,
                                                    notif.filterType.name
                                                )
                                            )
                                        }
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one notification as a clickable card, with its detail, optional buyer name and date
 * stacked 4dp apart.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun NotificationCard(notif: NotificationResponse, onClick: () -> Unit) {
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = DarkCard),
        border = BorderStroke(1.dp, BorderColor)
    ) {
        Column(
            modifier = Modifier.padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Text(notif.detalle, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
            // A null buyerName emits nothing, so the spacing closes up instead of leaving a blank
            // line.
            notif.buyerName?.let { Text(it, color = GreenAccent, fontSize = 13.sp) }
            // The date string is shown exactly as received, with no parsing or formatting.
            Text(notif.registredOn, color = White40, fontSize = 12.sp)
        }
    }
}

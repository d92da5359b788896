/*
 * Lists the signed-in user's raffles. It collects RaffleViewModel's uiState and switches among a
 * spinner, an error whose retry calls fetchRaffles, an empty-list message and a lazy list of
 * cards; tapping a card opens that raffle's detail route. Top bar actions open notifications and
 * help, or log out through the caller's DataStoreManager and then go to login. RaffleCard only
 * lays out one raffle and receives the click action, so all navigation stays in HomeScreen.
 */
package com.zentaren.presentation.home

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Help
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.zentaren.data.local.DataStoreManager
import com.zentaren.domain.model.Raffle
import com.zentaren.presentation.navigation.ErrorRetry
import com.zentaren.presentation.navigation.Routes
import com.zentaren.presentation.raffle.RaffleUiState
import com.zentaren.presentation.raffle.RaffleViewModel
import com.zentaren.presentation.theme.BorderColor
import com.zentaren.presentation.theme.CyanPrimary
import com.zentaren.presentation.theme.DarkBg
import com.zentaren.presentation.theme.DarkCard
import com.zentaren.presentation.theme.GreenAccent
import com.zentaren.presentation.theme.White40
import com.zentaren.presentation.theme.White70
import com.zentaren.presentation.theme.YellowLogo
import kotlinx.coroutines.launch

/**
 * viewModel defaults to hiltViewModel(), tied to the current ViewModelStoreOwner such as the
 * navigation entry; a caller may pass its own instance instead.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(
    navController: NavController,
    dataStoreManager: DataStoreManager,
    viewModel: RaffleViewModel = hiltViewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, and each new state recomposes the
    // when block below.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The scope is tied to this composition and is cancelled when HomeScreen leaves it. The logout
    // click uses it to run logout and navigation in a coroutine.
    val scope = rememberCoroutineScope()

    Scaffold(
        containerColor = DarkBg,
        topBar = {
            TopAppBar(
                title = { Text("Mis rifas", fontWeight = FontWeight.Bold) },
                actions = {
                    IconButton(onClick = { navController.navigate(Routes.NOTIFICATIONS) }) {
                        Icon(Icons.Default.Notifications, contentDescription = "Notificaciones")
                    }
                    IconButton(onClick = { navController.navigate(Routes.HELP) }) {
                        Icon(Icons.AutoMirrored.Filled.Help, contentDescription = "Ayuda")
                    }
                    IconButton(onClick = {
                        scope.launch {
                            // Logout and navigation run in the same coroutine, so the route
                            // changes only after logout returns. If logout throws, no navigation
                            // happens.
                            dataStoreManager.logout()
                            // Se vacía toda la pila para que "atrás" no regrese a Home
                            navController.navigate(Routes.LOGIN) {
                                popUpTo(0) { inclusive = true }
                            }
                        }
                    }) {
                        Icon(Icons.AutoMirrored.Filled.Logout, contentDescription = "Cerrar sesión")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = DarkBg,
                    titleContentColor = Color.White,
                    actionIconContentColor = Color.White
                )
            )
        }
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            contentAlignment = Alignment.Center
        ) {
            // The delegated uiState is copied into a local val so each branch can smart-cast it.
            // Retry only calls fetchRaffles; the screen changes when the view model emits a new
            // state.
            when (val state = uiState) {
                is RaffleUiState.Loading -> CircularProgressIndicator(color = CyanPrimary)

                is RaffleUiState.Error -> ErrorRetry(state.message) { viewModel.fetchRaffles() }

                is RaffleUiState.Success -> {
                    // An empty Success shows a message instead of an empty list, so having no
                    // raffles looks different from still loading.
                    if (state.raffles.isEmpty()) {
                        Text("No tienes rifas registradas", color = White70)
                    } else {
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            contentPadding = PaddingValues(16.dp),
                            verticalArrangement = Arrangement.spacedBy(12.dp)
                        ) {
                            // Items carry no key, so rows are tracked by position. Each card's
                            // click builds the detail route from that raffle's id alone.
                            items(state.raffles) { raffle ->
                                RaffleCard(
                                    raffle = raffle,
                                    onClick = { navController.navigate(Routes.raffleDetail(raffle.id)) }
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
 * Draws one raffle as a clickable card: a colored 48dp circle holding its initials, beside a
 * column of its texts.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun RaffleCard(raffle: Raffle, onClick: () -> Unit) {
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = DarkCard),
        border = BorderStroke(1.dp, BorderColor)
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .background(raffle.imageColor, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // The initials use the background color so they stand out on the raffle's
                // imageColor circle.
                Text(raffle.initials, color = DarkBg, fontWeight = FontWeight.Bold)
            }
            // weight(1f) gives the text column all the row width left after the 48dp circle and
            // the 16dp start padding, so long titles wrap inside the card.
            Column(
                modifier = Modifier
                    .padding(start = 16.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                Text(raffle.title, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                Text(raffle.prize, color = White70, fontSize = 13.sp)
                // The escaped dollar is a literal sign placed before the interpolated price: a
                // price of 250 shows "Pagado: $250".
                Text("Pagado: \$${raffle.price}", color = GreenAccent, fontSize = 13.sp)
                Text(raffle.timeLeft, color = YellowLogo, fontSize = 13.sp)
                // timeLeft and raffle_date are shown as given, with no formatting here.
                Text(raffle.raffle_date, color = White40, fontSize = 12.sp)
                Text("Usuarios pagados: ${raffle.totalUserPaid}", color = White70, fontSize = 12.sp)
            }
        }
    }
}

/*
 * The three states of the raffle screen: loading, loaded raffles, or an error message.
 */
package com.zentaren.presentation.raffle

import com.zentaren.domain.model.Raffle

sealed class RaffleUiState {
    object Loading : RaffleUiState()
    data class Success(val raffles: List<Raffle>) : RaffleUiState()
    data class Error(val message: String) : RaffleUiState()
}

/*
 * Raffle detail screen state: loading, loaded with the detail, or failed with a message.
 */
package com.zentaren.presentation.raffledetail

import com.zentaren.domain.model.RaffleDetail

sealed class RaffleDetailUiState {
    object Loading : RaffleDetailUiState()
    data class Success(val detail: RaffleDetail) : RaffleDetailUiState()
    data class Error(val message: String) : RaffleDetailUiState()
}

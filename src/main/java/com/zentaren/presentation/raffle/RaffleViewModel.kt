/*
 * Loads raffles through a use case and also follows the stored domain name, exposing both as state
 * flows. Construction starts both. The domain-name collector keeps running for the view model's
 * lifetime, while fetchRaffles reads the ids once and can be called again to reload.
 */
package com.zentaren.presentation.raffle

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zentaren.data.local.DataStoreManager
import com.zentaren.domain.usecase.GetRafflesUseCase

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first

@HiltViewModel
class RaffleViewModel @Inject constructor(
    private val getRafflesUseCase: GetRafflesUseCase,
    private val dataStoreManager: DataStoreManager
) : ViewModel() {

    private val _uiState = MutableStateFlow<RaffleUiState>(RaffleUiState.Loading)
    val uiState: StateFlow<RaffleUiState> = _uiState

    private val _domainName = MutableStateFlow("")
    val domainName: StateFlow<String> = _domainName

    init {
        fetchRaffles()
        fetchDomainName()
    }

    private fun fetchDomainName() {
        viewModelScope.launch {
            // Runs on every emitted value; a null name is published as an empty string.
            dataStoreManager.getDomainName().collect { name ->
                _domainName.value = name ?: ""
            }
        }
    }

    fun fetchRaffles() {
        viewModelScope.launch {
            _uiState.value = RaffleUiState.Loading
            // A missing user id becomes an empty string and still goes to the use case; no check
            // stops the load here.
            val userId = dataStoreManager.getUserId().first() ?: ""
            val companyId = dataStoreManager.getCompanyId().first() ?: 0
            // Success publishes the raffle list. Failure publishes an error, with generic text
            // when the failure has no message.
            getRafflesUseCase(userId, companyId)
                .onSuccess { _uiState.value = RaffleUiState.Success(it) }
                .onFailure { _uiState.value = RaffleUiState.Error(it.message ?: "Error desconocido") }
        }
    }
}

/*
 * Loads the current user's notifications and exposes the outcome as a state flow. Construction
 * starts one load. Each later call to fetchNotifications reloads: it resets to Loading, reads the
 * stored ids, calls the API and publishes Success or Error.
 */
package com.zentaren.presentation.notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zentaren.data.local.DataStoreManager
import com.zentaren.data.remote.ApiService

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first

@HiltViewModel
class NotificationsViewModel @Inject constructor(
    private val apiService: ApiService,
    private val dataStoreManager: DataStoreManager
) : ViewModel() {

    private val _uiState = MutableStateFlow<NotificationsUiState>(NotificationsUiState.Loading)
    val uiState: StateFlow<NotificationsUiState> = _uiState

    init {
        fetchNotifications()
    }

    fun fetchNotifications() {
        viewModelScope.launch {
            _uiState.value = NotificationsUiState.Loading
            try {
                // Using first() takes only the value stored now; later changes to the id do not
                // trigger a reload.
                val userId = dataStoreManager.getUserId().first()
                // A missing company id is sent as 0.
                val companyId = dataStoreManager.getCompanyId().first() ?: 0

                // A null or blank user id ends the load here, before any network call.
                if (userId.isNullOrBlank()) {
                    _uiState.value = NotificationsUiState.Error("Sesión no válida")
                    return@launch
                }

                val response = apiService.getNotifications(userId, companyId)
                if (response.isSuccessful) {
                    // A successful response with no body shows as an empty list, not as an error.
                    _uiState.value = NotificationsUiState.Success(response.body() ?: emptyList())
                } else {
                    _uiState.value = NotificationsUiState.Error("Error del servidor (${response.code()})")
                }
            } catch (e: Exception) {
                // Any thrown exception, such as a network failure, becomes Error, with fixed text
                // when the exception has no message.
                _uiState.value = NotificationsUiState.Error(e.message ?: "Error al cargar notificaciones")
            }
        }
    }
}

/*
 * The three states the notifications screen moves through: loading, a list of notification
 * responses, or an error message.
 */
package com.zentaren.presentation.notifications

import com.zentaren.data.remote.dto.NotificationResponse

sealed class NotificationsUiState {
    object Loading : NotificationsUiState()
    data class Success(val notifications: List<NotificationResponse>) : NotificationsUiState()
    data class Error(val message: String) : NotificationsUiState()
}

package com.zentaren.presentation.login

/**
 * Estado de la pantalla de inicio de sesión. companyId 0 significa "sin empresa".
 */
data class LoginUiState(
    val username: String = "",
    val password: String = "",
    val companyId: Int = 0,
    val rememberMe: Boolean = false,
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val loginSuccess: Boolean = false
)

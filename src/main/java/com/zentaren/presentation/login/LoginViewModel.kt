/*
 * Drives a login screen by holding the form in a StateFlow, prefilling it once from stored
 * preferences at creation, and turning a login attempt into a repository call followed by writes
 * to the data store. Field setters and toggleRememberMe edit the state, and login works from a
 * snapshot of it taken before any coroutine starts. On success it stores the company data, the
 * remembered credentials when asked, and then the user data and token; logout clears the store and
 * resets the form to its defaults.
 */
package com.zentaren.presentation.login

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zentaren.RifatuberProveedorApp
import com.zentaren.data.local.DataStoreManager
import com.zentaren.domain.repository.AuthRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Built through constructor injection; the saved-values load starts as soon as an instance exists.
 */
class LoginViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val dataStoreManager: DataStoreManager
) : ViewModel() {

    /**
     * Only this class writes the form state; observers get the read-only view declared below.
     */
    private val _uiState = MutableStateFlow(LoginUiState())
    val uiState: StateFlow<LoginUiState> = _uiState

    init {
        loadSavedCredentials()
    }

    /**
     * Reads each preference once with first(). When remember-me is off, only the stored user
     * nickname prefills the username and the method returns. When it is on, the entered username,
     * password and company id fill the form. Null values, and a company id of 0, leave the
     * defaults in place.
     */
    private fun loadSavedCredentials() {
        viewModelScope.launch {
            try {
                dataStoreManager.getRememberMe().first().let { rememberMe ->
                    _uiState.update { it.copy(rememberMe = rememberMe) }
                }

                // Reads back the flag written just above, so the branch follows the stored
                // remember-me value.
                if (!_uiState.value.rememberMe) {
                    dataStoreManager.getUserNickname().first().let { nickname ->
                        if (nickname != null) {
                            _uiState.update { it.copy(username = nickname) }
                        }
                    }
                    return@launch
                }

                dataStoreManager.getEnteredUsername().first().let { username ->
                    if (username != null) {
                        _uiState.update { it.copy(username = username) }
                    }
                }

                dataStoreManager.getEnteredPassword().first().let { password ->
                    if (password != null) {
                        _uiState.update { it.copy(password = password) }
                    }
                }

                dataStoreManager.getCompanyId().first().let { storedCompanyId ->
                    if (storedCompanyId != null && storedCompanyId != 0) {
                        _uiState.update { it.copy(companyId = storedCompanyId) }
                    }
                }

            } catch (e: Exception) { }
        }
    }

    /**
     * The setters replace a single field each and do no validation; login checks the values later.
     */
    fun onCompanyIdChange(companyId: Int) {
        _uiState.update { it.copy(companyId = companyId) }
    }

    fun onUsernameChange(username: String) {
        _uiState.update { it.copy(username = username) }
    }

    fun onPasswordChange(password: String) {
        _uiState.update { it.copy(password = password) }
    }

    /**
     * Flips the flag first and then persists it. The coroutine reads the current state when it
     * runs, so it stores the latest value.
     */
    fun toggleRememberMe() {
        _uiState.update { it.copy(rememberMe = !it.rememberMe) }

        viewModelScope.launch {
            dataStoreManager.setRememberMe(_uiState.value.rememberMe)
        }
    }

    /**
     * Validation runs on the snapshot and stops at the first blank field. Blank covers empty and
     * whitespace-only text, so a username of "   " shows the username error and no request is
     * sent.
     */
    fun login() {
        val state = _uiState.value

        if (state.username.isBlank()) {
            _uiState.update { it.copy(errorMessage = "Ingresa tu usuario") }
            return
        }
        if (state.password.isBlank()) {
            _uiState.update { it.copy(errorMessage = "Ingresa tu contraseña") }
            return
        }

        viewModelScope.launch {
            // Sets loading and clears any earlier error before the request runs.
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }

            try {
                // The username is trimmed and the password is sent as typed, so "  ana " goes out
                // as "ana".
                val result = authRepository.login(
                    nickname = state.username.trim(),
                    password = state.password,
                    companyId = state.companyId
                )

                // fold runs its lambdas inline inside this coroutine, which lets the success
                // branch call the suspending store methods in sequence.
                result.fold(
                    onSuccess = { loginResult ->

                        viewModelScope.launch {
                            // Runs in its own coroutine, so the logged value depends on how far
                            // the saves below have got.
                            val saved = dataStoreManager.isLoggedIn()
                            Log.d("LoginViewModel", "¿Login guardado? $saved")
                        }

                        val companyId = state.companyId
                        val domain = loginResult.domainName ?: ""

                        Log.d("LoginViewModel", "API → companyId: ${loginResult.companyId} | domainName: $domain")
                        Log.d("LoginViewModel", "Guardando companyId del usuario: $companyId")

                        dataStoreManager.saveCompanyData(companyId, domain)

                        RifatuberProveedorApp.instance.domainName = loginResult.domainName ?: ""

                        debugPrintAllPreferences()

                        if (state.rememberMe) {
                            // Saved only when remember-me was checked in the snapshot, with the
                            // same trimmed username that was sent.
                            dataStoreManager.saveCredentials(
                                username = state.username.trim(),
                                password = state.password
                            )
                        }

                        // ✅ LOGIN EXITOSO directo. Saved last: the logged-in flag it sets opens Home, which
                        // reads the company and may end this screen before later saves.
                        dataStoreManager.saveUserData(
                            userId = loginResult.user.id,
                            nickname = loginResult.user.nickname,
                            name = loginResult.user.name,
                            email = loginResult.user.email,
                            phone = loginResult.user.phoneNumber,
                            rights = loginResult.user.rights,
                            token = loginResult.token
                        )

                        _uiState.update { it.copy(isLoading = false, loginSuccess = true) }
                    },
                    onFailure = { error ->
                        _uiState.update {
                            // Shows the failure's own message, or the fixed text when the message
                            // is null.
                            it.copy(
                                isLoading = false,
                                errorMessage = error.message ?: "Usuario o contraseña incorrectos"
                            )
                        }
                    }
                )
            } catch (e: Exception) {
                // Covers anything thrown by the request or by the saves in the success branch,
                // since both sit inside the try.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = "Error de conexión. Intenta de nuevo."
                    )
                }
            }
        }
    }

    fun logout() {
        viewModelScope.launch {
            // Clears the stored session before the form goes back to its default state.
            dataStoreManager.logout()
            _uiState.update { LoginUiState() }
        }
    }

    /**
     * Reads with firstOrNull, so a preference flow that completes without emitting is logged as
     * null.
     */
    private fun debugPrintAllPreferences() {
        viewModelScope.launch {
            val userId     = dataStoreManager.getUserId().firstOrNull()
            val nickname   = dataStoreManager.getUserNickname().firstOrNull()
            val name       = dataStoreManager.getUserName().firstOrNull()
            val companyId  = dataStoreManager.getCompanyId().firstOrNull()
            val domainName = dataStoreManager.getDomainName().firstOrNull()
            val isLoggedIn = dataStoreManager.isLoggedIn()

            Log.d("LoginViewModel", "=== DATOS GUARDADOS ===")
            Log.d("LoginViewModel", "userId:     $userId")
            Log.d("LoginViewModel", "nickname:   $nickname")
            Log.d("LoginViewModel", "name:       $name")
            Log.d("LoginViewModel", "companyId:  $companyId")
            Log.d("LoginViewModel", "domainName: $domainName")
            Log.d("LoginViewModel", "isLoggedIn: $isLoggedIn")
            Log.d("LoginViewModel", "========================")
        }
    }
}

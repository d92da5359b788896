/*
 * Persists login, user and company settings in one Preferences DataStore and exposes them to the
 * app. Each suspend save or clear method runs a single edit transaction, so the keys it writes
 * change together. Each getter maps the shared data flow to one key and emits again whenever any
 * preference in the file changes. Session state is split: logout drops the user identity and the
 * session flag but keeps company data and the stored credentials, which only clearCredentials
 * removes. The injected application context is the only handle to the store, and every key comes
 * from PreferencesKeys.
 */
package com.zentaren.data.local

import android.content.Context
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.zentaren.domain.model.User
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Declared as a top-level delegate, so every Context resolves to the same DataStore instance for
 * the settings file instead of opening a second store on that file.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

@Singleton
class DataStoreManager @Inject constructor(
    @ApplicationContext private val context: Context
) {
    // The string passed to each key is its stored identity: renaming one makes older values
    // unreadable through it, and a name stored under another type leads to the cast failure that
    // getCompanyId handles.
    internal object PreferencesKeys {
        val USERNAME = stringPreferencesKey("username")
        val PASSWORD = stringPreferencesKey("password")
        val TOKEN = stringPreferencesKey("token")
        val USER_ID = stringPreferencesKey("user_id")
        val USER_NICKNAME = stringPreferencesKey("user_nickname")
        val USER_NAME = stringPreferencesKey("user_name")
        val USER_EMAIL = stringPreferencesKey("user_email")
        val USER_PHONE = stringPreferencesKey("user_phone")
        val USER_RIGHTS = stringPreferencesKey("user_rights")
        val IS_LOGGED_IN = booleanPreferencesKey("is_logged_in")
        val REMEMBER_ME = booleanPreferencesKey("remember_me")
        val LAST_LOGIN = longPreferencesKey("last_login")
        val COMPANY_ID = intPreferencesKey("company_id")
        val DOMAIN_NAME = stringPreferencesKey("domain_name")
    }
    suspend fun setRememberMe(rememberMe: Boolean) { context.dataStore.edit { prefs -> prefs[PreferencesKeys.REMEMBER_ME] = rememberMe } }
    fun getRememberMe(): Flow<Boolean> = RememberMeFlow(context.dataStore.data)

    // Guarda los datos de la empresa
    suspend fun saveCompanyData(companyId: Int, domainName: String) {
        context.dataStore.edit { prefs ->
            prefs[PreferencesKeys.COMPANY_ID] = companyId
            prefs[PreferencesKeys.DOMAIN_NAME] = domainName
        }
    }

    // Obtiene el nombre de dominio
    fun getDomainName(): Flow<String?> = context.dataStore.data.map { prefs -> prefs[PreferencesKeys.DOMAIN_NAME] }


    suspend fun logout() {
        // Runs as one edit, so readers never see the session flag cleared while the user fields
        // remain; REMEMBER_ME and the stored username and password are left as they are.
        context.dataStore.edit { prefs ->
            prefs[PreferencesKeys.IS_LOGGED_IN] = false
            prefs[PreferencesKeys.TOKEN] = ""
            // COMPANY_ID y DOMAIN_NAME se mantienen
            prefs.remove(PreferencesKeys.USER_ID)
            prefs.remove(PreferencesKeys.USER_NICKNAME)
            prefs.remove(PreferencesKeys.USER_NAME)
            prefs.remove(PreferencesKeys.USER_EMAIL)
            prefs.remove(PreferencesKeys.USER_PHONE)
            prefs.remove(PreferencesKeys.USER_RIGHTS)

        }
    }

    suspend fun clearCredentials() {
        context.dataStore.edit { prefs ->
            prefs.remove(PreferencesKeys.USERNAME)
            prefs.remove(PreferencesKeys.PASSWORD)
        }
    }


    suspend fun saveUserData(
        userId: String, nickname: String, name: String,
        email: String? = null, phone: String? = null, rights: String? = null,
        token: String = ""
    ) {
        // The edit block comes from saveUserDataEdit, so which of the optional fields are written
        // or removed is decided there.
        context.dataStore.edit(saveUserDataEdit(userId, nickname, name, email, phone, rights, token))
    }
    suspend fun saveToken(token: String) {
        // Token and logged-in flag are written in the same transaction, so a reader that sees the
        // flag set also sees the new token.
        context.dataStore.edit { prefs ->
            prefs[PreferencesKeys.TOKEN] = token
            prefs[PreferencesKeys.IS_LOGGED_IN] = true
        }
    }


    // ===== FLOWS DE LECTURA =====

    fun getToken(): Flow<String?> = context.dataStore.data.map { it[PreferencesKeys.TOKEN] }
    fun getUserId(): Flow<String?> = context.dataStore.data.map { it[PreferencesKeys.USER_ID] }
    fun getUserNickname(): Flow<String?> = context.dataStore.data.map { it[PreferencesKeys.USER_NICKNAME] }
    fun getUserName(): Flow<String?> = context.dataStore.data.map { it[PreferencesKeys.USER_NAME] }


    suspend fun saveCredentials(username: String, password: String) {
        context.dataStore.edit { prefs ->
            prefs[PreferencesKeys.USERNAME] = username
            prefs[PreferencesKeys.PASSWORD] = password
        }
    }




    /** Lee el correo/usuario que la persona escribió en el campo */
    fun getEnteredUsername(): Flow<String?> =
        context.dataStore.data.map { it[PreferencesKeys.USERNAME] }

    /** Lee el ID de empresa/dominio que la persona escribió en el campo */
    fun getEnteredCompanyId(): Flow<Int?> =
        context.dataStore.data.map { it[PreferencesKeys.COMPANY_ID] }

    /** Lee la contraseña que la persona escribió en el campo */
    fun getEnteredPassword(): Flow<String?> =
        context.dataStore.data.map { it[PreferencesKeys.PASSWORD] }

    // These read the typed-in credential keys, whereas getSavedUsername below returns the nickname
    // stored by saveUserData, not the USERNAME key.
    fun getUsername(): Flow<String?> = getEnteredUsername()
    fun getPassword(): Flow<String?> = getEnteredPassword()

    fun getSavedUsername(): Flow<String?> = getUserNickname()
    fun getUser(): Flow<User?> = UserFlow(context.dataStore.data)
    // Reads the same key as getEnteredPassword and getPassword, so all three always emit the same
    // value.
    fun getSavedPassword(): Flow<String?> = context.dataStore.data.map { it[PreferencesKeys.PASSWORD] }
    fun isUserLoggedIn(): Flow<Boolean> = context.dataStore.data.map {
        it[PreferencesKeys.IS_LOGGED_IN] ?: false
    }

    // Takes a one-off snapshot with first() instead of subscribing; a missing key or any read
    // exception yields false, so callers cannot tell a read error from a logged-out state.
    suspend fun isLoggedIn(): Boolean {
        return try {
            val isLoggedIn = context.dataStore.data.first()[PreferencesKeys.IS_LOGGED_IN] ?: false
            Log.d("DataStoreManager", "isLoggedIn: $isLoggedIn")
            isLoggedIn
        } catch (e: Exception) {
            Log.e("DataStoreManager", "Error leyendo isLoggedIn", e)
            false
        }
    }

    // The catch sits before map, so it covers only failures reading the store: on an IOException
    // it logs and the flow completes without emitting, and any other exception is rethrown to the
    // collector.
    fun getCompanyId(): Flow<Int?> {
        return context.dataStore.data
            .catch { exception ->
                if (exception is IOException) {
                    Log.e("DataStoreManager", "Error reading company_id as Int", exception)
                } else {
                    throw exception
                }
            }
            .map { prefs ->
                try {
                    // Intentar leer como Int
                    prefs[PreferencesKeys.COMPANY_ID]
                } catch (e: ClassCastException) {
                    // Si falla, leer como String y convertir
                    Log.w("DataStoreManager", "company_id found as String, migrating to Int. Error: ${e.message}")
                    // Fallback for a company_id stored as text: a string key with the same name
                    // reads it, and toIntOrNull turns "42" into 42 but "abc" or a missing value
                    // into null. Nothing is written back to the store here.
                    val stringKey = stringPreferencesKey(PreferencesKeys.COMPANY_ID.name)
                    prefs[stringKey]?.toIntOrNull()
                }
            }
    }

}

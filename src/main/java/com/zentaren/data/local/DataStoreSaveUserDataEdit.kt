/*
 * Builds a DataStore edit lambda that records the user's profile fields, sets IS_LOGGED_IN to true
 * and stamps LAST_LOGIN with the current epoch milliseconds.
 */
package com.zentaren.data.local

import androidx.datastore.preferences.core.MutablePreferences

fun saveUserDataEdit(userId: String, nickname: String, name: String, email: String?, phone: String?, rights: String?, token: String): suspend (MutablePreferences) -> Unit = {
    it[DataStoreManager.PreferencesKeys.USER_ID] = userId
    it[DataStoreManager.PreferencesKeys.USER_NICKNAME] = nickname
    it[DataStoreManager.PreferencesKeys.USER_NAME] = name
    email?.let { e -> it[DataStoreManager.PreferencesKeys.USER_EMAIL] = e }
    phone?.let { p -> it[DataStoreManager.PreferencesKeys.USER_PHONE] = p }
    rights?.let { r -> it[DataStoreManager.PreferencesKeys.USER_RIGHTS] = r }
    if (token.isNotEmpty()) it[DataStoreManager.PreferencesKeys.TOKEN] = token
    it[DataStoreManager.PreferencesKeys.IS_LOGGED_IN] = true
    it[DataStoreManager.PreferencesKeys.LAST_LOGIN] = System.currentTimeMillis()
}

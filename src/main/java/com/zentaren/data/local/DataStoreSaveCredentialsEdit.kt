/*
 * Builds a DataStore edit lambda that stores the username and password, replacing any previously
 * saved pair.
 */
package com.zentaren.data.local

import androidx.datastore.preferences.core.MutablePreferences

fun saveCredentialsEdit(username: String, password: String): suspend (MutablePreferences) -> Unit = {
    it[DataStoreManager.PreferencesKeys.USERNAME] = username
    it[DataStoreManager.PreferencesKeys.PASSWORD] = password
}

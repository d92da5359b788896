/*
 * Builds a DataStore edit lambda that overwrites the stored token.
 */
package com.zentaren.data.local

import androidx.datastore.preferences.core.MutablePreferences

fun saveTokenEdit(token: String): suspend (MutablePreferences) -> Unit = {
    it[DataStoreManager.PreferencesKeys.TOKEN] = token
}

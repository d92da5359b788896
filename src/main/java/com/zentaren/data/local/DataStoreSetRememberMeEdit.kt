/*
 * Builds a DataStore edit lambda that stores the remember-me flag exactly as passed.
 */
package com.zentaren.data.local

import androidx.datastore.preferences.core.MutablePreferences

fun setRememberMeEdit(rememberMe: Boolean): suspend (MutablePreferences) -> Unit = {
    it[DataStoreManager.PreferencesKeys.REMEMBER_ME] = rememberMe
}

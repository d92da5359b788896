/*
 * Builds a DataStore edit lambda that clears every stored preference key.
 */
package com.zentaren.data.local

import androidx.datastore.preferences.core.MutablePreferences

fun logoutEdit(): suspend (MutablePreferences) -> Unit = {
    it.clear()
}

/*
 * Forwards the password entry of each preferences snapshot, reading the same key as
 * EnteredPasswordFlowCollector.
 */
package com.zentaren.data.local

import androidx.datastore.preferences.core.Preferences
import com.zentaren.data.local.DataStoreManager.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emite la contraseña guardada
 */
class SavedPasswordFlowCollector(
    private val collector: FlowCollector<String?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Null when no password is stored.
        collector.emit(value[PreferencesKeys.PASSWORD])
    }
}

/*
 * Reads the password entry from each preferences snapshot and passes it to the wrapped collector.
 */
package com.zentaren.data.local

import androidx.datastore.preferences.core.Preferences
import com.zentaren.data.local.DataStoreManager.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class EnteredPasswordFlowCollector(
    private val collector: FlowCollector<String?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Null if no password is stored.
        collector.emit(value[PreferencesKeys.PASSWORD])
    }
}

/*
 * Extracts the username from every preferences emission and forwards it, suspending until the
 * downstream collector accepts it.
 */
package com.zentaren.data.local

import androidx.datastore.preferences.core.Preferences
import com.zentaren.data.local.DataStoreManager.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class EnteredUsernameFlowCollector(
    private val collector: FlowCollector<String?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Null when unset.
        collector.emit(value[PreferencesKeys.USERNAME])
    }
}

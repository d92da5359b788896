/*
 * Forwards the stored user id from each Preferences snapshot downstream, and emits null when none
 * is saved.
 */
package com.zentaren.data.local

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class UserIdCollector(private val collector: FlowCollector<String?>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStoreManager.PreferencesKeys.USER_ID])
    }
}

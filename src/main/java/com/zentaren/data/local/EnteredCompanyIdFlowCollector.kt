/*
 * Forwards each preferences snapshot downstream as its company ID.
 */
package com.zentaren.data.local

import androidx.datastore.preferences.core.Preferences
import com.zentaren.data.local.DataStoreManager.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow de ID de empresa
 */
class EnteredCompanyIdFlowCollector(
    private val collector: FlowCollector<Int?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Null when the key is missing; an unchanged ID repeats whenever another preference
        // changes.
        collector.emit(value[PreferencesKeys.COMPANY_ID])
    }
}

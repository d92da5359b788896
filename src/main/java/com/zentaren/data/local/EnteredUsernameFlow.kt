/*
 * Adapts a preferences flow into a flow of the stored username; each collect starts a fresh
 * upstream collection.
 */
package com.zentaren.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow de nombre de usuario guardado
 */
class EnteredUsernameFlow(private val flow: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(EnteredUsernameFlowCollector(collector))
    }
}

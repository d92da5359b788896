/*
 * Wraps a preferences flow so collectors receive only the stored password, read through
 * EnteredPasswordFlowCollector.
 */
package com.zentaren.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow de contraseña guardada
 */
class EnteredPasswordFlow(private val flow: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Nothing is read until collect runs.
        flow.collect(EnteredPasswordFlowCollector(collector))
    }
}

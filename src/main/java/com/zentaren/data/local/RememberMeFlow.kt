/*
 * Exposes the remember-me setting as a non-null Boolean flow over the stored preferences.
 */
package com.zentaren.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow de la opción "recordarme"
 */
class RememberMeFlow(private val flow: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // The false default for an unset value is applied in the collector.
        flow.collect(RememberMeFlowCollector(collector))
    }
}

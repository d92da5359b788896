package com.zentaren.data.local

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

/**
 * Each Preferences snapshot from upstream passes through SavedPasswordFlowCollector; collecting again
 * re-subscribes upstream.
 */
class SavedPasswordFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(SavedPasswordFlowCollector(collector))
    }
}

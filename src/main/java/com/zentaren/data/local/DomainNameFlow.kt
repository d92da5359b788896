/*
 * Maps each stored preference snapshot to its domain name value, so collectors see null while the
 * key is unset.
 */
package com.zentaren.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow de nombre del dominio
 */
class DomainNameFlow(private val flow: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Nothing is read until collect runs, and each call starts a new upstream collection.
        flow.collect(DomainNameFlowCollector(collector))
    }
}

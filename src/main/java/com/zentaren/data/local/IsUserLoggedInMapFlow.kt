/*
 * Exposes a Preferences flow as a Boolean flow of the logged-in flag, delegating each emission to
 * IsUserLoggedInMapCollector.
 */
package com.zentaren.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IsUserLoggedInMapFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each call collects upstream afresh, so nothing is read until a collector subscribes.
        upstream.collect(IsUserLoggedInMapCollector(collector))
    }
}

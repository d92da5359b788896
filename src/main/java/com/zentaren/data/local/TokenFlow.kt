/*
 * Turns a Preferences flow into a token flow by routing each upstream value through
 * TokenCollector.
 */
package com.zentaren.data.local

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class TokenFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Every collect subscribes upstream anew.
        upstream.collect(TokenCollector(collector))
    }
}

/*
 * Adapts a Preferences flow into a flow of User values by decoding each snapshot through
 * UserCollector.
 */
package com.zentaren.data.local

import com.zentaren.domain.model.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class UserFlow(private val upstream: Flow<Preferences>) : Flow<User?> {
    override suspend fun collect(collector: FlowCollector<User?>) {
        // Each collect re-subscribes upstream.
        upstream.collect(UserCollector(collector))
    }
}

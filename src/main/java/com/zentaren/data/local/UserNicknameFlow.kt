/*
 * Exposes the stored nickname as a flow; each collect subscribes upstream through a fresh
 * UserNicknameCollector, and repeated values are not filtered.
 */
package com.zentaren.data.local

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class UserNicknameFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(UserNicknameCollector(collector))
    }
}

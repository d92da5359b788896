/*
 * Turns each Preferences snapshot into the IS_LOGGED_IN boolean and hands it to the wrapped
 * collector.
 */
package com.zentaren.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class IsUserLoggedInMapCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key reads as false, so a store wiped by logoutEdit reports logged out.
        collector.emit(value[DataStoreManager.PreferencesKeys.IS_LOGGED_IN] ?: false)
    }
}

package com.zentaren.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class IsUserLoggedInMapCollector<T>(private val collector: FlowCollector<Boolean>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val it = value as Preferences
        collector.emit(it[DataStoreManager.PreferencesKeys.IS_LOGGED_IN] ?: false)
    }
}

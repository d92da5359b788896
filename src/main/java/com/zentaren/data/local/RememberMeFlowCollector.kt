/*
 * Converts each preferences snapshot into the remember-me flag.
 */
package com.zentaren.data.local

import androidx.datastore.preferences.core.Preferences
import com.zentaren.data.local.DataStoreManager.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emite la opción "recordarme"; false si no está guardada
 */
class RememberMeFlowCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key yields false, so an unset option never reaches collectors as null.
        collector.emit(value[PreferencesKeys.REMEMBER_ME] ?: false)
    }
}

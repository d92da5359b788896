package com.zentaren.data.local

import androidx.datastore.preferences.core.Preferences
import com.zentaren.data.local.DataStoreManager.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emite el nombre de dominio guardado en las preferencias.
 */
class DomainNameFlowCollector(
    private val collector: FlowCollector<String?>
) : FlowCollector<Preferences> {
    /**
     * Emits null when no domain name is stored, and re-emits on every preferences snapshot even if
     * this key is unchanged.
     */
    override suspend fun emit(value: Preferences) {
        collector.emit(value[PreferencesKeys.DOMAIN_NAME])
    }
}

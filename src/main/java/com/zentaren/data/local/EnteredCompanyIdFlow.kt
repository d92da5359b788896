/*
 * Exposes the stored company ID as a flow, one value per upstream preferences emission, null when
 * absent.
 */
package com.zentaren.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EnteredCompanyIdFlow(private val flow: Flow<Preferences>) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        flow.collect(EnteredCompanyIdFlowCollector(collector))
    }
}

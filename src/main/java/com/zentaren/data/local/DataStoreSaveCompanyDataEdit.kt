/*
 * Builds a DataStore edit lambda that writes the company id and domain name, overwriting earlier
 * values.
 */
package com.zentaren.data.local

import androidx.datastore.preferences.core.MutablePreferences

fun saveCompanyDataEdit(companyId: Int, domainName: String): suspend (MutablePreferences) -> Unit = {
    it[DataStoreManager.PreferencesKeys.COMPANY_ID] = companyId
    it[DataStoreManager.PreferencesKeys.DOMAIN_NAME] = domainName
}

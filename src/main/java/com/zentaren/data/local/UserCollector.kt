/*
 * Builds a User from each Preferences snapshot and emits it downstream, or emits null when a
 * required field is missing.
 */
package com.zentaren.data.local

import com.zentaren.domain.model.User
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class UserCollector(private val collector: FlowCollector<User?>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Absent keys read as null, which feeds the check below.
        val userId = value[DataStoreManager.PreferencesKeys.USER_ID]
        val userNickname = value[DataStoreManager.PreferencesKeys.USER_NICKNAME]
        val userName = value[DataStoreManager.PreferencesKeys.USER_NAME]

        // A user is only built when id, nickname and name are all stored
        val user = if (userId != null && userNickname != null && userName != null) {
            // Email, phone and rights may be null and are passed on as stored.
            User(
                userId,
                userNickname,
                userName,
                value[DataStoreManager.PreferencesKeys.USER_EMAIL],
                value[DataStoreManager.PreferencesKeys.USER_PHONE],
                value[DataStoreManager.PreferencesKeys.USER_RIGHTS]
            )
        } else null

        // Null is emitted as well, so downstream also learns when a required field disappears.
        collector.emit(user)
    }
}

/*
 * Reads the stored scene list JSON string once from the preferences DataStore, without observing
 * later changes.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.first

class SettingsMigrationRepository(private val dataStore: DataStore<Preferences>) {

    suspend fun getSceneListJson(): String? {
        // first() suspends until the current snapshot is available; the result is null when the
        // key was never written.
        val prefs = dataStore.data.first()
        return prefs[SettingsKeys.SCENE_LIST_JSON]
    }
}

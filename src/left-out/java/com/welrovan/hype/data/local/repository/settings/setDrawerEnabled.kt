/*
 * Persists the Boolean under DRAWER_ENABLED and returns only after the DataStore edit completes.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.edit

suspend fun DrawerSettingsRepository.setDrawerEnabled(enabled: Boolean) {
    dataStore.edit { settings -> settings[SettingsKeys.DRAWER_ENABLED] = enabled }
}

/*
 * Writes the Double unchecked to DRAWER_BACKGROUND, suspending until the DataStore edit commits.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.edit

suspend fun DrawerSettingsRepository.setDrawerBackground(value: Double) {
    dataStore.edit { settings -> settings[SettingsKeys.DRAWER_BACKGROUND] = value }
}

/*
 * Stores the mode string as given under DRAWER2_SEARCH_BAR_MODE, suspending until DataStore
 * finishes the write.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.edit

suspend fun DrawerSettingsRepository.setDrawer2SearchBarMode(mode: String) {
    dataStore.edit { settings -> settings[SettingsKeys.DRAWER2_SEARCH_BAR_MODE] = mode }
}

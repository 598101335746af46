/*
 * Suspends until DataStore has written the DRAWER2_SEARCH_BAR_BOTTOM flag with the given Boolean.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.edit

suspend fun DrawerSettingsRepository.setDrawer2SearchBarBottom(bottom: Boolean) {
    dataStore.edit { settings -> settings[SettingsKeys.DRAWER2_SEARCH_BAR_BOTTOM] = bottom }
}

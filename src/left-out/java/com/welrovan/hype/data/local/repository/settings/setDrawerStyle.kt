/*
 * Stores the style string without validation under DRAWER_STYLE, suspending until DataStore has
 * written it.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.edit

suspend fun DrawerSettingsRepository.setDrawerStyle(style: String) {
    dataStore.edit { settings -> settings[SettingsKeys.DRAWER_STYLE] = style }
}

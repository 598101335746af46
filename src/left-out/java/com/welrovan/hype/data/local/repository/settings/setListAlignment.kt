/*
 * Stores the alignment number unchecked under LIST_ALIGNMENT, suspending until DataStore commits
 * it.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.edit

suspend fun DrawerSettingsRepository.setListAlignment(no: Int) {
    dataStore.edit { settings -> settings[SettingsKeys.LIST_ALIGNMENT] = no }
}

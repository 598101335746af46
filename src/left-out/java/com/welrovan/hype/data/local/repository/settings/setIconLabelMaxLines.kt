/*
 * Saves ICON_LABEL_MAX_LINES clamped to 1..2, so 0 becomes 1 and 5 becomes 2.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.edit

suspend fun DrawerSettingsRepository.setIconLabelMaxLines(value: Int) {
    dataStore.edit { settings ->
        settings[SettingsKeys.ICON_LABEL_MAX_LINES] = value.coerceIn(1, 2)
    }
}

/*
 * Saves ICON_LABEL_SCALE clamped to 0.5..2.0, so a requested 3.0 is stored as 2.0.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.edit

suspend fun DrawerSettingsRepository.setIconLabelScale(value: Float) {
    dataStore.edit { settings ->
        settings[SettingsKeys.ICON_LABEL_SCALE] = value.coerceIn(0.5f, 2.0f)
    }
}

/*
 * Clamps the fraction to 0.5..1.0 before storing it under DRAWER_HEIGHT_FRACTION, so 1.3 is saved
 * as 1.0.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.edit

suspend fun DrawerSettingsRepository.setDrawerHeightFraction(value: Float) {
    dataStore.edit { settings ->
        settings[SettingsKeys.DRAWER_HEIGHT_FRACTION] = value.coerceIn(0.5f, 1.0f)
    }
}

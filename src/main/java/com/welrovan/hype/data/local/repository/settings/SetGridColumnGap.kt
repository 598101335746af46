/*
 * Saves the grid column gap clamped to 0..32, so 40 is stored as 32.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setGridColumnGap(value: Int) {
    this[SettingsKeys.GRID_COLUMN_GAP] = value.coerceIn(0, 32)
}

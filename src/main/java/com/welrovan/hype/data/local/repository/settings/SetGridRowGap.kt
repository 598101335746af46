/*
 * Saves the grid row gap clamped to 0..32, the same bounds as the column gap.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setGridRowGap(value: Int) {
    this[SettingsKeys.GRID_ROW_GAP] = value.coerceIn(0, 32)
}

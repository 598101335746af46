/*
 * Saves the grid row count clamped to 4..24, so 2 is stored as 4.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setGridRows(value: Int) {
    this[SettingsKeys.GRID_ROWS] = value.coerceIn(4, 24)
}

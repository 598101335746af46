/*
 * Saves the grid column count clamped to 2..16, so 1 is stored as 2.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setGridColumns(value: Int) {
    this[SettingsKeys.GRID_COLUMNS] = value.coerceIn(2, 16)
}

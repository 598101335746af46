/*
 * Writes the whole grid layout in one edit, clamping each value with the same bounds the
 * single-field setters use: columns 2..16, rows 4..24, paddings 0..200 and gaps 0..32.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setGridLayout(
    columns: Int,
    rows: Int,
    paddingTop: Int,
    paddingBottom: Int,
    paddingStart: Int,
    paddingEnd: Int,
    rowGap: Int,
    columnGap: Int
) {
    // Out-of-range input is stored at the nearest bound, so 20 columns becomes 16 and -5 padding
    // becomes 0.
    this[SettingsKeys.GRID_COLUMNS] = columns.coerceIn(2, 16)
    this[SettingsKeys.GRID_ROWS] = rows.coerceIn(4, 24)
    this[SettingsKeys.GRID_PADDING_TOP] = paddingTop.coerceIn(0, 200)
    this[SettingsKeys.GRID_PADDING_BOTTOM] = paddingBottom.coerceIn(0, 200)
    this[SettingsKeys.GRID_PADDING_START] = paddingStart.coerceIn(0, 200)
    this[SettingsKeys.GRID_PADDING_END] = paddingEnd.coerceIn(0, 200)
    this[SettingsKeys.GRID_ROW_GAP] = rowGap.coerceIn(0, 32)
    this[SettingsKeys.GRID_COLUMN_GAP] = columnGap.coerceIn(0, 32)
}

/*
 * Writes all four grid paddings in one edit, each clamped to 0..200 like the padding fields of
 * setGridLayout.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setGridPadding(top: Int, bottom: Int, start: Int, end: Int) {
    // A top padding of 250 is stored as 200.
    this[SettingsKeys.GRID_PADDING_TOP] = top.coerceIn(0, 200)
    this[SettingsKeys.GRID_PADDING_BOTTOM] = bottom.coerceIn(0, 200)
    this[SettingsKeys.GRID_PADDING_START] = start.coerceIn(0, 200)
    this[SettingsKeys.GRID_PADDING_END] = end.coerceIn(0, 200)
}

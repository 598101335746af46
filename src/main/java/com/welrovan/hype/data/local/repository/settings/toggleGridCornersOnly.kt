/*
 * Flips GRID_CORNERS_ONLY. A missing key reads as true, matching the mapper, so the first call
 * stores false.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.toggleGridCornersOnly() {
    val enabled = this[SettingsKeys.GRID_CORNERS_ONLY] ?: true
    set(SettingsKeys.GRID_CORNERS_ONLY, !enabled)
}

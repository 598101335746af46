/*
 * Flips GRID_ENABLED, reading an unset key as true like the mapper, so the first call writes
 * false.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.toggleGrid() {
    val enabled = this[SettingsKeys.GRID_ENABLED] ?: true
    set(SettingsKeys.GRID_ENABLED, !enabled)
}

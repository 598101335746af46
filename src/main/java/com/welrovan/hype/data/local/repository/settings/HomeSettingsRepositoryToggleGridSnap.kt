/*
 * Flips the grid snap flag in place; an unset value counts as true, so the first call stores
 * false.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun toggleGridSnap(prefs: MutablePreferences) { val current = prefs[SettingsKeys.GRID_SNAP_ENABLED] ?: true
    prefs[SettingsKeys.GRID_SNAP_ENABLED] = !current }

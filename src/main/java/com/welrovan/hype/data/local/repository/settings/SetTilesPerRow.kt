package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

/** Tiles per row, clamped to 1..6. */
suspend fun MutablePreferences.setTilesPerRow(value: Int) { this[SettingsKeys.TILES_PER_ROW] = value.coerceIn(1, 6) }

/*
 * Stores the tile height string as given, with no clamping, in the edited preferences.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.setTileHeight(height: String) { this[SettingsKeys.TILE_HEIGHT] = height }

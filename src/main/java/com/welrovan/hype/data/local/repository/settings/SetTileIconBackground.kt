/*
 * Stores the tile icon background flag as given in the preferences being edited.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.setTileIconBackground(enabled: Boolean) { this[SettingsKeys.TILE_ICON_BACKGROUND] = enabled }

/*
 * Writes the search bar scale factor into the preferences exactly as passed, with no range check.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.setSearchBarScale(scale: Float) {
    set(SettingsKeys.SEARCH_BAR_SCALE, scale)
}

/*
 * Writes the search bar opacity into the preferences exactly as passed, with no range check.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.setSearchBarOpacity(opacity: Float) {
    set(SettingsKeys.SEARCH_BAR_OPACITY, opacity)
}

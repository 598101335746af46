/*
 * Inverts the search-frequency-sorting flag in place.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Toggle SORT_SEARCH_BY_FREQUENCY (Default OFF)
 */
internal fun MutablePreferences.toggleSortSearchByFrequency() {
    // An unset key reads as false, so the first call stores true and a second call stores false.
    val current = this[SettingsKeys.SORT_SEARCH_BY_FREQUENCY] ?: false
    this[SettingsKeys.SORT_SEARCH_BY_FREQUENCY] = !current
}

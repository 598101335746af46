/*
 * Inverts the search-results-at-bottom flag in place.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.toggleSearchResultsAtBottom() {
    // With no stored value this reads false (default OFF), so the first call stores true.
    val current = this[SettingsKeys.SEARCH_RESULTS_AT_BOTTOM] ?: false
    this[SettingsKeys.SEARCH_RESULTS_AT_BOTTOM] = !current
}

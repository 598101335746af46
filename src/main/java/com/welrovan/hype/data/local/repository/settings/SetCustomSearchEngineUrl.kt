/*
 * Stores the custom search engine URL exactly as passed, without any URL validation.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setCustomSearchEngineUrl(url: String) {
    this[SettingsKeys.CUSTOM_SEARCH_ENGINE_URL] = url
}

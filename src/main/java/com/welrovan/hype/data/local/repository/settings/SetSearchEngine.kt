/*
 * Stores the chosen search engine string in the preferences, replacing any previous choice.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.setSearchEngine(engine: String) {
    set(SettingsKeys.SEARCH_ENGINE, engine)
}

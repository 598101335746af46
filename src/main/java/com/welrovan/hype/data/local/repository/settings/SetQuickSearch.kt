/*
 * Stores the quick search flag as given in the preferences being edited.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.setQuickSearch(enabled: Boolean) { this[SettingsKeys.QUICK_SEARCH] = enabled }

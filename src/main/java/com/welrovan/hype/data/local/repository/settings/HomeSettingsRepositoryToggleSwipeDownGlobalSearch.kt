/*
 * Flips the flag stored under SWIPE_UP_GLOBAL_SEARCH in place; an unset value counts as true, so
 * the first call stores false.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun toggleSwipeDownGlobalSearch(prefs: MutablePreferences) { val current = prefs[SettingsKeys.SWIPE_UP_GLOBAL_SEARCH] ?: true
    prefs[SettingsKeys.SWIPE_UP_GLOBAL_SEARCH] = !current }

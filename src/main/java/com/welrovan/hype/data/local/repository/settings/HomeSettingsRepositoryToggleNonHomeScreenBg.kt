/*
 * Flips the non-home-screen background flag in place; an unset value counts as false, so the first
 * call stores true.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun toggleNonHomeScreenBg(prefs: MutablePreferences) { val current = prefs[SettingsKeys.NON_HOME_SCREEN_BG_ENABLED] ?: false
    prefs[SettingsKeys.NON_HOME_SCREEN_BG_ENABLED] = !current }

/*
 * Flips the PINNED_APPS_IN_CIRCLE flag in place; an unset value counts as false, so the first call
 * stores true.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun togglePinnedAppsInCircle(prefs: MutablePreferences) { val current = prefs[SettingsKeys.PINNED_APPS_IN_CIRCLE] ?: false
    prefs[SettingsKeys.PINNED_APPS_IN_CIRCLE] = !current }

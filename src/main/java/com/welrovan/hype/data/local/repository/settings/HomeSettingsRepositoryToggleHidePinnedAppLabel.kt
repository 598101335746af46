/*
 * Flips the hide-pinned-app-label flag in place; an unset value counts as false, so the first call
 * stores true.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun toggleHidePinnedAppLabel(prefs: MutablePreferences) { val current = prefs[SettingsKeys.HIDE_PINNED_APP_LABEL] ?: false
    prefs[SettingsKeys.HIDE_PINNED_APP_LABEL] = !current }

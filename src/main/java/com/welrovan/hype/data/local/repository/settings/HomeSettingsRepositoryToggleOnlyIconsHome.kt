/*
 * Flips the ONLY_ICONS_HOME flag in place; an unset value counts as false, so the first call
 * stores true.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun toggleOnlyIconsHome(prefs: MutablePreferences) { val current = prefs[SettingsKeys.ONLY_ICONS_HOME] ?: false
    prefs[SettingsKeys.ONLY_ICONS_HOME] = !current }

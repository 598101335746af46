/*
 * Flips CLOSE_DRAWER_ON_APP_LAUNCH in the given MutablePreferences. An unset key counts as false,
 * so the first call stores true.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

internal class ToggleCloseDrawerOnAppLaunch {
    suspend operator fun invoke(prefs: MutablePreferences) {
        val current = prefs[SettingsKeys.CLOSE_DRAWER_ON_APP_LAUNCH] ?: false
        prefs[SettingsKeys.CLOSE_DRAWER_ON_APP_LAUNCH] = !current
    }
}

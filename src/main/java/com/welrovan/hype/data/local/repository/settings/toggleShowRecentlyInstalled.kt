/*
 * Inverts the recently-installed flag in place, writing the result back under the same key.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Toggle SHOW_RECENTLY_INSTALLED (Default ON)
 */
internal fun MutablePreferences.toggleShowRecentlyInstalled() {
    // An unset key reads as true, so the first call stores false.
    val current = this[SettingsKeys.SHOW_RECENTLY_INSTALLED] ?: true
    this[SettingsKeys.SHOW_RECENTLY_INSTALLED] = !current
}

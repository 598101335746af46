/*
 * Inverts the screen-time flag in place.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Toggle SHOW_SCREEN_TIME (Default ON)
 */
internal fun MutablePreferences.toggleScreenTime() {
    // An unset key reads as true, so the first call stores false.
    val current = this[SettingsKeys.SHOW_SCREEN_TIME] ?: true
    this[SettingsKeys.SHOW_SCREEN_TIME] = !current
}

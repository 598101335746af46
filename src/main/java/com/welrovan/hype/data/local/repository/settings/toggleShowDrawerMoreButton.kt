/*
 * Inverts the drawer more-button flag in place, writing the result back under the same key.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Toggle SHOW_DRAWER_MORE_BUTTON (Default ON)
 */
internal fun MutablePreferences.toggleShowDrawerMoreButton() {
    // An unset key reads as true, so the first call stores false.
    val current = this[SettingsKeys.SHOW_DRAWER_MORE_BUTTON] ?: true
    this[SettingsKeys.SHOW_DRAWER_MORE_BUTTON] = !current
}

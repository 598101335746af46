/*
 * Inverts the hide-work-profile flag in place.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.toggleHideWorkProfile() {
    // An unset key reads as false, so the first call stores true.
    val current = this[SettingsKeys.HIDE_WORK_PROFILE] ?: false
    this[SettingsKeys.HIDE_WORK_PROFILE] = !current
}

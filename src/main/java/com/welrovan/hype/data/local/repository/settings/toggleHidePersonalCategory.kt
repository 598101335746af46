/*
 * Inverts the hide-personal-category flag in place.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.toggleHidePersonalCategory() {
    // A missing key reads as false, so the first call stores true.
    val current = this[SettingsKeys.HIDE_PERSONAL_CATEGORY] ?: false
    this[SettingsKeys.HIDE_PERSONAL_CATEGORY] = !current
}

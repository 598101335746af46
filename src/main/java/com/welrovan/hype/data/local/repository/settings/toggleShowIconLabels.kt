/*
 * Inverts the icon-labels flag in place.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Toggle SHOW_ICON_LABELS (Default ON)
 */
internal fun MutablePreferences.toggleShowIconLabels() {
    // An unset key reads as true, so the first call stores false.
    val current = this[SettingsKeys.SHOW_ICON_LABELS] ?: true
    this[SettingsKeys.SHOW_ICON_LABELS] = !current
}

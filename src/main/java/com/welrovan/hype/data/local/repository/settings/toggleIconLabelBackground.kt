/*
 * Inverts the icon-label-background flag in place.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.toggleIconLabelBackground() {
    // An unset key reads as false, so the first call stores true.
    val current = this[SettingsKeys.ICON_LABEL_BACKGROUND] ?: false
    this[SettingsKeys.ICON_LABEL_BACKGROUND] = !current
}

package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Toggles the inverted label backgrounds switch (Default OFF).
 *
 * This is stored separately from [SettingsKeys.ICON_LABEL_BACKGROUND].
 */
internal fun MutablePreferences.toggleIconLabelInvertedBackground() {
    // Only this key is read and written; ICON_LABEL_BACKGROUND stays untouched.
    val current = this[SettingsKeys.ICON_LABEL_INVERTED_BACKGROUND] ?: false
    this[SettingsKeys.ICON_LABEL_INVERTED_BACKGROUND] = !current
}

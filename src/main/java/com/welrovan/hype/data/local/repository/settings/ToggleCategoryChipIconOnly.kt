/*
 * Flips CATEGORY_CHIP_ICON_ONLY in the given MutablePreferences. An unset key counts as false, so
 * the first call stores true.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

internal class ToggleCategoryChipIconOnly {
    suspend operator fun invoke(prefs: MutablePreferences) {
        val current = prefs[SettingsKeys.CATEGORY_CHIP_ICON_ONLY] ?: false
        prefs[SettingsKeys.CATEGORY_CHIP_ICON_ONLY] = !current
    }
}

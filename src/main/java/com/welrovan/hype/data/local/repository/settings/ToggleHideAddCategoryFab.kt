/*
 * Flips HIDE_ADD_CATEGORY_FAB in the given MutablePreferences. An unset key counts as false, so
 * the first call stores true.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

internal class ToggleHideAddCategoryFab {
    suspend operator fun invoke(prefs: MutablePreferences) {
        val current = prefs[SettingsKeys.HIDE_ADD_CATEGORY_FAB] ?: false
        prefs[SettingsKeys.HIDE_ADD_CATEGORY_FAB] = !current
    }
}

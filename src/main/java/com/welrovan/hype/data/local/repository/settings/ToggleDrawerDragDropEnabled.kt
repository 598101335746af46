/*
 * Flips DRAWER_DRAG_DROP_ENABLED in the given MutablePreferences. An unset key counts as true, as
 * in the mapper, so the first call stores false.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

internal class ToggleDrawerDragDropEnabled {
    suspend operator fun invoke(prefs: MutablePreferences) {
        val current = prefs[SettingsKeys.DRAWER_DRAG_DROP_ENABLED] ?: true
        prefs[SettingsKeys.DRAWER_DRAG_DROP_ENABLED] = !current
    }
}

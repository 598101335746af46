/*
 * Flips CLEAN_PHI_WIDGETS_SCREEN, reading an unset key as false like the mapper, so the first call
 * stores true.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.toggleCleanPhiWidgetsScreen() {
    val enabled = this[SettingsKeys.CLEAN_PHI_WIDGETS_SCREEN] ?: false
    set(SettingsKeys.CLEAN_PHI_WIDGETS_SCREEN, !enabled)
}

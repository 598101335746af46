/*
 * Writes the opacity of the background outside the home screen into the preferences, unchanged and
 * unclamped.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.setNonHomeScreenBgOpacity(value: Double) {
    set(SettingsKeys.NON_HOME_SCREEN_BG_OPACITY, value)
}

/*
 * Flips the themed-clock flag in the preferences instead of setting it to a given value.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.setIsThemedClock() {
    set(SettingsKeys.IS_CLOCK_THEMED, !(get(SettingsKeys.IS_CLOCK_THEMED) ?: false))
}

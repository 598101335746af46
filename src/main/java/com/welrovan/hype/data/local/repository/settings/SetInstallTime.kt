/*
 * Writes the given install time into the preferences under its settings key, replacing any earlier
 * value.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.setInstallTime(time: Long) {
    set(SettingsKeys.INSTALL_TIME, time)
}

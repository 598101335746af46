/*
 * Stores the home label color Int unchanged; no range check is applied.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setHomeLabelColor(color: Int) {
    this[SettingsKeys.HOME_LABEL_COLOR] = color
}

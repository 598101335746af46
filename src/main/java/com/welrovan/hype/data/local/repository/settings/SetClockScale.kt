/*
 * Writes the clock scale float as given; no range is enforced here.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setClockScale(scale: Float) {
    this[SettingsKeys.CLOCK_SCALE] = scale
}

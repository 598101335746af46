/*
 * Writes the clock style string into the edited preferences without validation.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setClock(clock: String) {
    this[SettingsKeys.CLOCK_STYLE] = clock
}

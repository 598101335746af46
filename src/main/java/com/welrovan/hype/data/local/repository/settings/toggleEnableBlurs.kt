/*
 * Flips ENABLE_BLURS. An unset key counts as false, matching the mapper, so the first call writes
 * true.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.toggleEnableBlurs() {
    val enabled = this[SettingsKeys.ENABLE_BLURS] ?: false
    set(SettingsKeys.ENABLE_BLURS, !enabled)
}

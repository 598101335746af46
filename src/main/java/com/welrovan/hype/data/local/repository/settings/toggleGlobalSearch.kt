/*
 * Flips GLOBAL_SEARCH_ENABLED. An unset key counts as true, as in the mapper, so the first call
 * stores false.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.toggleGlobalSearch() {
    val enabled = this[SettingsKeys.GLOBAL_SEARCH_ENABLED] ?: true
    set(SettingsKeys.GLOBAL_SEARCH_ENABLED, !enabled)
}

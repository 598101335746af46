/*
 * Writes a section's visibility flag under the caller-supplied Boolean key, overwriting prior
 * values.
 */
package com.welrovan.hype.data.local.repository

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal fun MutablePreferences.setSectionVisibility(key: Preferences.Key<Boolean>, visible: Boolean) {
    this[key] = visible
}

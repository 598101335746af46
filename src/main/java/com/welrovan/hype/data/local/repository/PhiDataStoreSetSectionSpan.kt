/*
 * Writes a section's full-span flag under whichever Boolean key the caller passes.
 */
package com.welrovan.hype.data.local.repository

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal fun MutablePreferences.setSectionSpan(key: Preferences.Key<Boolean>, isFullSpan: Boolean) {
    this[key] = isFullSpan
}

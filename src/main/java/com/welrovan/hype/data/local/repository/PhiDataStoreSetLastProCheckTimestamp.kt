/*
 * Stores the last pro-check timestamp as a raw Long, overwriting earlier values.
 */
package com.welrovan.hype.data.local.repository

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setLastProCheckTimestamp(value: Long) {
    this[PhiDataStore.LAST_PRO_CHECK_TS] = value
}

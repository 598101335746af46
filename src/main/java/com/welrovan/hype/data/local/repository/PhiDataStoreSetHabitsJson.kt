/*
 * Stores habits JSON text verbatim under its key, replacing earlier text.
 */
package com.welrovan.hype.data.local.repository

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setHabitsJson(json: String) {
    this[PhiDataStore.HABITS_KEY] = json
}

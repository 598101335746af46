/*
 * Stores the events JSON as given, without parsing or validating it.
 */
package com.welrovan.hype.data.local.repository

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setEventsJson(json: String) {
    this[PhiDataStore.EVENTS_KEY] = json
}

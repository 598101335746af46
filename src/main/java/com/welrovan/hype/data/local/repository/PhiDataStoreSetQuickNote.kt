/*
 * Overwrites the stored quick note text with the given string.
 */
package com.welrovan.hype.data.local.repository

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setQuickNote(note: String) {
    this[PhiDataStore.QUICK_NOTE_KEY] = note
}

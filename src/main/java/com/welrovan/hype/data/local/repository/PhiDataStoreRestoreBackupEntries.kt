/*
 * Restores backed-up preference entries into the receiver, passing along the keys the codec must
 * preserve.
 */
package com.welrovan.hype.data.local.repository

import androidx.datastore.preferences.core.MutablePreferences
import com.welrovan.hype.data.backup.PreferenceBackupCodec
import com.welrovan.hype.data.backup.PreferenceBackupEntry

internal fun MutablePreferences.restoreBackupEntries(
    entries: List<PreferenceBackupEntry>,
    preservedKeys: Set<String>,
) {
    // All restore rules live in the codec.
    PreferenceBackupCodec.applyToDataStore(this, entries, preservedKeys)
}

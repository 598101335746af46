/*
 * Records the migration-done flag, replacing whatever Boolean was stored before.
 */
package com.welrovan.hype.data.local.repository

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setMigrationDone(value: Boolean) {
    this[PhiDataStore.MIGRATION_DONE] = value
}

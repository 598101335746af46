/*
 * Overwrites the stored license key string with the given value, unchecked.
 */
package com.welrovan.hype.data.local.repository

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setLicenseKey(key: String) {
    this[PhiDataStore.LICENSE_KEY] = key
}

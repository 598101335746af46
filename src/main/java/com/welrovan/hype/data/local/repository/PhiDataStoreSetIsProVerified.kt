/*
 * Overwrites the stored pro-verified flag with the given Boolean value.
 */
package com.welrovan.hype.data.local.repository

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setIsProVerified(value: Boolean) {
    this[PhiDataStore.IS_PRO_VERIFIED] = value
}

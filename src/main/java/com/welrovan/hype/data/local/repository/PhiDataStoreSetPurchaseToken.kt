/*
 * Stores the purchase token string as given, replacing any previous token.
 */
package com.welrovan.hype.data.local.repository

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setPurchaseToken(token: String) {
    this[PhiDataStore.PURCHASE_TOKEN] = token
}

/*
 * Overwrites the finance JSON entry with the given text, unparsed.
 */
package com.welrovan.hype.data.local.repository

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setFinanceJson(json: String) {
    this[PhiDataStore.FINANCE_KEY] = json
}

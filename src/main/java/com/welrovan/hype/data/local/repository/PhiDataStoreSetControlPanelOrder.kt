/*
 * Overwrites the stored control panel order string in the receiver.
 */
package com.welrovan.hype.data.local.repository

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setControlPanelOrder(order: String) {
    this[PhiDataStore.CP_ORDER_KEY] = order
}

/*
 * Declares a preferences DataStore named screen_order_prefs as a Context extension property.
 */
package com.welrovan.hype.data.local.repository

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

val Context.dataStoreScreen by preferencesDataStore(
        name = "screen_order_prefs"
)

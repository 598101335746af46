/*
 * Exposes, on any Context, one Preferences DataStore named gesture_settings, created lazily and
 * shared through the preferencesDataStore delegate.
 */
package com.welrovan.hype.data.local.repository

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

internal val Context.gestureDataStore: DataStore<Preferences> by preferencesDataStore(name = "gesture_settings")

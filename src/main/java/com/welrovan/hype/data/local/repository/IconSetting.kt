/*
 * Gives every Context the icon_settings Preferences DataStore, which the preferencesDataStore
 * delegate creates once and then reuses.
 */
package com.welrovan.hype.data.local.repository

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

internal val Context.iconSettingsDataStore: DataStore<Preferences> by preferencesDataStore(name = "icon_settings")

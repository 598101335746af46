/*
 * Stores the reverse layout flag as given in the preferences being edited.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.setReverseLayout(enabled: Boolean) { this[SettingsKeys.REVERSE_LAYOUT] = enabled }

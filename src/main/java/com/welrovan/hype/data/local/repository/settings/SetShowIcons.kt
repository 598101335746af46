/*
 * Stores the show icons flag as given in the preferences being edited.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.setShowIcons(enabled: Boolean) { this[SettingsKeys.SHOW_ICONS] = enabled }

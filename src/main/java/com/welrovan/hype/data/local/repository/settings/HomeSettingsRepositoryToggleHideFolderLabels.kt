/*
 * Flips the hide-folder-labels flag in place; an unset value counts as true, so the first call
 * stores false.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun toggleHideFolderLabels(prefs: MutablePreferences) { val current = prefs[SettingsKeys.HIDE_FOLDER_LABELS] ?: true
    prefs[SettingsKeys.HIDE_FOLDER_LABELS] = !current }

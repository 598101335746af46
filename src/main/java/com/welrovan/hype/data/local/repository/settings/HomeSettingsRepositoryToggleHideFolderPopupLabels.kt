/*
 * Flips the hide-folder-popup-labels flag in place; an unset value counts as false, so the first
 * call stores true.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun toggleHideFolderPopupLabels(prefs: MutablePreferences) { val current = prefs[SettingsKeys.HIDE_FOLDER_POPUP_LABELS] ?: false
    prefs[SettingsKeys.HIDE_FOLDER_POPUP_LABELS] = !current }

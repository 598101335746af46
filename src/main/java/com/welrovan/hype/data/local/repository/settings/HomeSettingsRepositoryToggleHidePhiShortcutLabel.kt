/*
 * Flips the HIDE_PHI_SHORTCUT_LABEL flag in place; an unset value counts as true, so the first
 * call stores false.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun toggleHidePhiShortcutLabel(prefs: MutablePreferences) { val current = prefs[SettingsKeys.HIDE_PHI_SHORTCUT_LABEL] ?: true
    prefs[SettingsKeys.HIDE_PHI_SHORTCUT_LABEL] = !current }

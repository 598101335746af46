/*
 * Returns true only when the preference flag is set, the install check passes and the repository
 * reports unset defaults, checked in that order.
 */
package com.welrovan.hype.presentation.home

import com.welrovan.hype.data.local.prefs.Prefs

internal suspend fun HomeElementViewModel.legacyDefaultsDialogNeeded(
    isUpdatedInstall: () -> Boolean
): Boolean {
    if (!Prefs.showLegacyDefaultsMigrationDialog) {
        return false
    }
    if (!isUpdatedInstall()) {
        return false
    }
    return homeSettingsRepository.hasUnsetPre36Defaults()
}

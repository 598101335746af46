/*
 * Flips FOLDER_USE_HOME_ICON_SHAPE, reading an unset key as false (the mapper's default), so the
 * first call stores true.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.toggleFolderUseHomeIconShape() {
    val enabled = this[SettingsKeys.FOLDER_USE_HOME_ICON_SHAPE] ?: false
    set(SettingsKeys.FOLDER_USE_HOME_ICON_SHAPE, !enabled)
}

/*
 * Serializable list of the fifteen sections a backup covers, used as the keys of BackupResult
 * summaries; kotlinx encodes enums by name by default, so renaming an entry changes stored data.
 */
package com.welrovan.hype.data.backup

import kotlinx.serialization.Serializable

@Serializable
enum class BackupSection {
    SETTINGS,
    GESTURES,
    PREFS,
    ICON_SETTINGS,
    SCREEN_ORDER,
    PHI_DATA,
    NOTES,
    APPS,
    CATEGORIES,
    HOME_LAYOUT,
    LEGACY_SHORTCUTS,
    FOLDERS,
    APP_GROUPS,
    CUSTOM_ICONS,
    WIDGETS
}

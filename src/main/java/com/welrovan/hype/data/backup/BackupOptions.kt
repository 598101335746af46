package com.welrovan.hype.data.backup

import kotlinx.serialization.Serializable

/**
 * Kotlinx serialization encodes and decodes these flags. Every flag defaults to true except
 * includePrivateData, so a default instance selects every section except NOTES.
 */
@Serializable
data class BackupOptions(
    val includeSettings: Boolean = true,
    val includePrefs: Boolean = true,
    val includeIconSettings: Boolean = true,
    val includeScreenOrder: Boolean = true,
    val includePhiData: Boolean = true,
    val includePrivateData: Boolean = false,
    val includeApps: Boolean = true,
    val includeCategories: Boolean = true,
    val includeHomeLayout: Boolean = true,
    val includeLegacyShortcuts: Boolean = true,
    val includeFolders: Boolean = true,
    val includeAppGroups: Boolean = true,
    val includeCustomIcons: Boolean = true,
    val includeWidgets: Boolean = true
) {
    /**
     * Turns each enabled flag into its sections. For example, with only includeSettings and
     * includePrefs true, the result is {SETTINGS, GESTURES, PREFS}, and with all flags false it is
     * empty.
     */
    fun selectedSections(): Set<BackupSection> = buildSet {
        // Gestures are backed up together with the general settings
        if (includeSettings) {
            add(BackupSection.SETTINGS)
            // GESTURES has no flag of its own, so clearing includeSettings drops both sections.
            add(BackupSection.GESTURES)
        }
        if (includePrefs) add(BackupSection.PREFS)
        if (includeIconSettings) add(BackupSection.ICON_SETTINGS)
        if (includeScreenOrder) add(BackupSection.SCREEN_ORDER)
        if (includePhiData) add(BackupSection.PHI_DATA)
        // This flag selects NOTES and is off by default, so notes are left out unless requested.
        if (includePrivateData) add(BackupSection.NOTES)
        if (includeApps) add(BackupSection.APPS)
        if (includeCategories) add(BackupSection.CATEGORIES)
        if (includeHomeLayout) add(BackupSection.HOME_LAYOUT)
        if (includeLegacyShortcuts) add(BackupSection.LEGACY_SHORTCUTS)
        if (includeFolders) add(BackupSection.FOLDERS)
        if (includeAppGroups) add(BackupSection.APP_GROUPS)
        if (includeCustomIcons) add(BackupSection.CUSTOM_ICONS)
        if (includeWidgets) add(BackupSection.WIDGETS)
    }
}

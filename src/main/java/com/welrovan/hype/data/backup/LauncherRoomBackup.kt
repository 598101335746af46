/*
 * Gathers launcher data into one serializable value with a separate list for each kind of record.
 */
package com.welrovan.hype.data.backup

import kotlinx.serialization.Serializable

/**
 * Every list defaults to empty, so kotlinx.serialization can decode input that lacks any of these
 * keys without failing. After decoding, a missing key and an empty list look the same.
 */
@Serializable
data class LauncherRoomBackup(
    val apps: List<AppBackup> = emptyList(),
    val categories: List<CategoryBackup> = emptyList(),
    val appCategories: List<AppCategoryBackup> = emptyList(),
    val pages: List<PageBackup> = emptyList(),
    val homeElements: List<HomeElementBackup> = emptyList(),
    val phiShortcuts: List<PhiShortcutBackup> = emptyList(),
    val legacyShortcuts: List<LegacyShortcutBackup> = emptyList(),
    val folders: List<FolderBackup> = emptyList(),
    val folderApps: List<FolderAppBackup> = emptyList(),
    val appGroups: List<AppGroupBackup> = emptyList(),
    val appGroupItems: List<AppGroupItemBackup> = emptyList(),
    val customIcons: List<CustomIconBackup> = emptyList(),
    val widgets: List<WidgetBackup> = emptyList(),
    val stackedWidgets: List<StackedWidgetBackup> = emptyList(),
    val stackedWidgetItems: List<StackedWidgetItemBackup> = emptyList()
)

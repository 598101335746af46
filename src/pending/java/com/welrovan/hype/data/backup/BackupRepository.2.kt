package com.welrovan.hype.data.backup

import com.welrovan.hype.data.room.database.AppDatabase
import com.welrovan.hype.data.shortcut.LegacyShortcutCustomIconKeys

/**
 * Builds a backup from Room table snapshots.
 */
class BackupRepository(private val database: AppDatabase) {

    /**
     * Any section not in the set yields an empty list, and its tables are not read. With an empty
     * set, every list in the result is empty.
     */
    suspend fun buildLauncherRoomBackup(sections: Set<BackupSection>): LauncherRoomBackup {
        val includeHomeLayout = sections.contains(BackupSection.HOME_LAYOUT)
        val includeWidgets = sections.contains(BackupSection.WIDGETS)

        // Home element types kept in the backup for the requested sections.
        val allowedElementTypes = buildSet {
            // Clock, search bar and phi shortcut elements are always allowed whenever the home
            // layout is included.
            add("clock")
            add("search_bar")
            add("phi_shortcut")
            if (sections.contains(BackupSection.LEGACY_SHORTCUTS)) {
                add("legacy_shortcut")
            }
            if (sections.contains(BackupSection.FOLDERS)) {
                add("folder")
            }
            if (sections.contains(BackupSection.APP_GROUPS)) {
                add("app_group")
            }
            if (includeWidgets) {
                add("widget")
                add("stacked_widget")
            }
        }

        // Elements whose type is not in the allowed set are dropped, along with everything keyed
        // to their ids.
        val homeElements = if (includeHomeLayout) {
            database.homeElementDao().getAllElementsSnapshot()
                .filter { allowedElementTypes.contains(it.elementType) }
        } else {
            emptyList()
        }
        val homeElementIds = homeElements.map { it.id }.toSet()

        // Shortcuts, folders, app groups, stacked widgets and phi shortcuts are kept only when
        // their home element is kept, so without HOME_LAYOUT these lists come out empty even if
        // their own section is requested.
        val shortcuts = if (sections.contains(BackupSection.LEGACY_SHORTCUTS)) {
            database.shortcutDao().getAllSnapshot()
                .filter { homeElementIds.contains(it.homeElementId) }
        } else {
            emptyList()
        }
        val shortcutIds = shortcuts.map { it.id }.toSet()

        // Icons from both branches are de-duplicated by package name plus user serial, keeping the
        // first one seen.
        val customIcons = buildList {
            // The icon table is read once and shared by both branches below.
            if (sections.contains(BackupSection.CUSTOM_ICONS) || sections.contains(BackupSection.LEGACY_SHORTCUTS)) {
                val icons = database.customIconDao().getAllSnapshot()
                if (sections.contains(BackupSection.CUSTOM_ICONS)) {
                    // This branch excludes legacy shortcut icons, so CUSTOM_ICONS alone never
                    // brings them in.
                    addAll(icons.filter { !it.isLegacyShortcutIcon() }.map { it.toBackup() })
                }
                if (sections.contains(BackupSection.LEGACY_SHORTCUTS)) {
                    addAll(
                        icons.filter { entity ->
                            val shortcutId = LegacyShortcutCustomIconKeys.shortcutIdFromPackageName(entity.packageName)
                            // A legacy shortcut icon is kept only when its package name parses to
                            // a shortcut id that is in this backup; a null parse drops it.
                            entity.isLegacyShortcutIcon() && shortcutId != null && shortcutIds.contains(shortcutId)
                        }.map { it.toBackup() }
                    )
                }
            }
        }.distinctBy { it.packageName + ":" + it.userSerial }

        val apps = if (sections.contains(BackupSection.APPS)) {
            database.appDao().getApps().map { it.toBackup() }
        } else {
            emptyList()
        }

        val categories = if (sections.contains(BackupSection.CATEGORIES)) {
            database.categoryDao().getAllCategoriesSnapshot().map { it.toBackup() }
        } else {
            emptyList()
        }

        val appCategories = if (sections.contains(BackupSection.CATEGORIES)) {
            database.categoryDao().getAllAppCategoriesSnapshot().map { it.toBackup() }
        } else {
            emptyList()
        }

        val pages = if (includeHomeLayout) {
            database.pageDao().getAllPagesSnapshot().map { it.toBackup() }
        } else {
            emptyList()
        }

        val homeElementBackups = homeElements.map { it.toBackup() }

        val phiShortcuts = if (includeHomeLayout) {
            database.phiShortcutDao().getAllSnapshot()
                .filter { homeElementIds.contains(it.homeElementId) }
                .map { it.toBackup() }
        } else {
            emptyList()
        }

        val legacyShortcuts = if (sections.contains(BackupSection.LEGACY_SHORTCUTS)) {
            shortcuts.map { it.toBackup() }
        } else {
            emptyList()
        }

        val folders = if (sections.contains(BackupSection.FOLDERS)) {
            database.folderDao().getAllFoldersSnapshot()
                .filter { homeElementIds.contains(it.homeElementId) }
                .map { it.toBackup() }
        } else {
            emptyList()
        }

        val folderApps = if (sections.contains(BackupSection.FOLDERS)) {
            database.folderDao().getAllFolderAppsSnapshot().map { it.toBackup() }
        } else {
            emptyList()
        }

        val appGroups = if (sections.contains(BackupSection.APP_GROUPS)) {
            database.appGroupDao().getAllGroupsSnapshot()
                .filter { homeElementIds.contains(it.homeElementId) }
                .map { it.toBackup() }
        } else {
            emptyList()
        }

        val appGroupItems = if (sections.contains(BackupSection.APP_GROUPS)) {
            database.appGroupDao().getAllItemsSnapshot().map { it.toBackup() }
        } else {
            emptyList()
        }

        val stackedWidgets = if (sections.contains(BackupSection.WIDGETS)) {
            database.stackedWidgetDao().getAllStacksSnapshot()
                .filter { homeElementIds.contains(it.homeElementId) }
                .map { it.toBackup() }
        } else {
            emptyList()
        }

        val stackedWidgetItems = if (sections.contains(BackupSection.WIDGETS)) {
            database.stackedWidgetDao().getAllItemsSync().map { it.toBackup() }
        } else {
            emptyList()
        }

        return LauncherRoomBackup(
            apps,
            categories,
            appCategories,
            pages,
            homeElementBackups,
            phiShortcuts,
            legacyShortcuts,
            folders,
            folderApps,
            appGroups,
            appGroupItems,
            customIcons,
            emptyList(),
            stackedWidgets,
            stackedWidgetItems
        )
    }

}

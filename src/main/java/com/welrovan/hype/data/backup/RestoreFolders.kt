package com.welrovan.hype.data.backup

/**
 * Restores the backed-up folders whose home element was restored, then the folder apps
 * that belong to a restored folder and are still installed; returns how many apps were restored.
 */
internal suspend fun BackupRepository.restoreFolders(
    backup: LauncherRoomBackup,
    homeIdMap: Map<Int, Int>,
    folderIdMap: MutableMap<Long, Long>,
    installedAppKeys: Set<String>,
): Int {
    var folderAppsRestored = 0
    backup.folders.forEach { folder ->
        val newHomeId = homeIdMap[folder.homeElementId] ?: return@forEach
        val newFolderId =
            database.folderDao().insertFolder(folder.toEntity(0L, newHomeId))
        // Maps the backed-up folder id to the id returned by the insert.
        folderIdMap[folder.id] = newFolderId
    }

    // Must run after every folder is inserted, because apps find their new folder through
    // folderIdMap; apps whose folder was skipped are dropped.
    backup.folderApps.forEach { folderApp ->
        val newFolderId = folderIdMap[folderApp.folderId] ?: return@forEach
        if (folderApp.identityKey !in installedAppKeys) {
            return@forEach
        }
        database.folderDao().insertFolderApp(folderApp.toEntity(newFolderId = newFolderId))
        // Counts only apps that were actually inserted.
        folderAppsRestored += 1
    }
    return folderAppsRestored
}

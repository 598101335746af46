package com.welrovan.hype.data.backup

/**
 * Restores the app groups whose home element was restored, then their items for apps still
 * installed; returns how many items were restored.
 */
internal suspend fun BackupRepository.restoreAppGroups(
    backup: LauncherRoomBackup,
    homeIdMap: Map<Int, Int>,
    groupIdMap: MutableMap<Long, Long>,
    installedAppKeys: Set<String>,
): Int {
    var itemsRestored = 0
    // Groups whose home element was not restored get no id mapping, so their items are dropped
    // too.
    backup.appGroups.forEach { group ->
        val newHomeElementId = homeIdMap[group.homeElementId] ?: return@forEach
        val newGroupId = database.appGroupDao().insertGroup(
            group.toEntity(
                newId = 0,
                newHomeId = newHomeElementId,
            )
        )
        groupIdMap[group.id] = newGroupId
    }

    backup.appGroupItems.forEach { item ->
        val newGroupId = groupIdMap[item.groupId] ?: return@forEach
        // Only items for currently installed apps are inserted and counted.
        if (item.identityKey !in installedAppKeys) return@forEach
        database.appGroupDao().insertItem(item.toEntity(newGroupId))
        itemsRestored++
    }
    return itemsRestored
}

package com.welrovan.hype.data.backup

import unnamed.IntHolder

private suspend fun BackupRepository.restoreLauncherRoomBackupItems(
    backup: LauncherRoomBackup,
    homeIdMap: Map<Int, Int>,
    groupIdMap: MutableMap<Long, Long>,
    installedAppKeys: Set<String>,
    itemsRestored: IntHolder,
) {
    // Groups whose home element was not restored get no id mapping, so their items are dropped
    // too.
    backup.appGroups.forEach { group ->
        val newHomeElementId = homeIdMap[group.homeElementId] ?: return@forEach
        val newGroupId = database.appGroupDao().insertGroup(
            group.toEntity(
                currentEntryId = 0,
                homeElementId = newHomeElementId,
            )
        )
        groupIdMap[group.id] = newGroupId
    }

    backup.appGroupItems.forEach { item ->
        val newGroupId = groupIdMap[item.groupId] ?: return@forEach
        // Only items for currently installed apps are inserted and counted.
        if (getIdentityKey(item) !in installedAppKeys) return@forEach
        database.appGroupDao().insertItem(item.toEntity(newGroupId))
        itemsRestored.value++
    }
}

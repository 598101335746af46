/*
 * Wraps an AppGroupDao so callers can work with app groups and their member items. Most calls pass
 * straight through, and only the grouping, bulk-add and reorder methods add logic of their own.
 * Reads come either as Flows that re-emit on change or as one-shot suspend calls. addItems relies
 * on the one-shot read to find duplicates and the highest sort order before it inserts. Within a
 * group, an item is identified by package name plus user serial.
 */
package com.welrovan.hype.data.room.repository

import com.welrovan.hype.data.room.dao.AppGroupDao
import com.welrovan.hype.data.room.model.AppGroupEntity
import com.welrovan.hype.data.room.model.AppGroupItemEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class AppGroupRepository(private val dao: AppGroupDao) {

    fun getAllGroups(): Flow<List<AppGroupEntity>> = dao.getAllGroups()

    suspend fun getGroupById(id: Long): AppGroupEntity? = dao.getGroupById(id)

    fun getGroupByHomeElementId(homeElementId: Int): Flow<AppGroupEntity?> = dao.getGroupByHomeElementId(homeElementId)

    suspend fun getGroupByHomeElementIdSync(homeElementId: Int): AppGroupEntity? = dao.getGroupByHomeElementIdSync(homeElementId)

    suspend fun createGroup(group: AppGroupEntity): Long = dao.insertGroup(group)

    suspend fun updateGroup(group: AppGroupEntity) {
        dao.updateGroup(group)
    }

    suspend fun deleteGroup(group: AppGroupEntity) {
        dao.deleteGroup(group)
    }

    fun getGroupItems(groupId: Long): Flow<List<AppGroupItemEntity>> = dao.getGroupItems(groupId)

    suspend fun getGroupItemsSync(groupId: Long): List<AppGroupItemEntity> = dao.getGroupItemsSync(groupId)

    /**
     * Turns the flat item stream into a map keyed by groupId. A group with no items has no entry,
     * so callers should treat a missing key as an empty list.
     */
    fun getAllItemsGrouped(): Flow<Map<Long, List<AppGroupItemEntity>>> {
        return dao.getAllItems().map { flat -> flat.groupBy { it.groupId } }
    }

    suspend fun addItem(groupId: Long, packageName: String, userSerial: Long, activityName: String? = null, sortOrder: Int = 0) {
        dao.insertItem(AppGroupItemEntity(
            groupId = groupId,
            packageName = packageName,
            userSerial = userSerial,
            activityName = activityName,
            sortOrder = sortOrder
        ))
    }

    /**
     * Each Triple is package name, user serial and optional activity name. An app counts as
     * already present when its package and serial match, whatever its activity. Only stored items
     * are checked, not repeats inside apps itself.
     */
    suspend fun addItems(groupId: Long, apps: List<Triple<String, Long, String?>>) {
        val existing = dao.getGroupItemsSync(groupId)
        val existingKeys = existing.map { "${it.packageName}:${it.userSerial}" }.toSet()
        // With no existing items maxOrder is -1, so the new item at index 0 gets 0. Example:
        // stored orders 0, 1 and 2 with apps [stored, B, C] give B 2+1+1 = 4 and C 5.
        val maxOrder = existing.maxOfOrNull { it.sortOrder } ?: -1

        // Sort order follows the position in apps, so skipped entries leave gaps.
        val newItems = apps
            .mapIndexedNotNull { idx, triple ->
                if ("${triple.first}:${triple.second}" in existingKeys) {
                    null
                } else {
                    AppGroupItemEntity(
                        groupId = groupId,
                        packageName = triple.first,
                        userSerial = triple.second,
                        activityName = triple.third,
                        sortOrder = maxOrder + 1 + idx
                    )
                }
            }

        // Skips the DAO call when every app was already in the group.
        if (newItems.isNotEmpty()) dao.insertItems(newItems)
    }

    suspend fun removeItem(groupId: Long, packageName: String, userSerial: Long) {
        dao.removeItem(groupId, packageName, userSerial)
    }

    suspend fun removeItemsByApp(packageName: String, userSerial: Long) {
        dao.removeItemsByApp(packageName, userSerial)
    }

    suspend fun clearItems(groupId: Long) {
        dao.clearItems(groupId)
    }

    /**
     * Writes each item's list position, counted from 0, as its sort order. There is one update per
     * item, and rows are matched by package and serial.
     */
    suspend fun reorderItems(groupId: Long, items: List<AppGroupItemEntity>) {
        items.forEachIndexed { index, item ->
            dao.updateSortOrder(groupId, item.packageName, item.userSerial, index)
        }
    }
}

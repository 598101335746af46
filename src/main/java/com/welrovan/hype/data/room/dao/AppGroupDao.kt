/*
 * Reads and writes app groups and the apps placed in them. Groups are listed oldest first by
 * createdAt. Each read comes either as a Flow that emits again when the tables change or as a
 * one-off suspend snapshot. Items sort by sortOrder, and ties fall back to addedAt, so items with
 * equal sortOrder keep the order they were added. Both inserts replace conflicting rows. An item
 * is addressed by group id, package name and user serial together.
 */
package com.welrovan.hype.data.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.welrovan.hype.data.room.model.AppGroupEntity
import com.welrovan.hype.data.room.model.AppGroupItemEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface AppGroupDao {
    // ── Groups ─────────────────────────────────────────────────────────────

    @Query("SELECT * FROM app_groups ORDER BY createdAt ASC")
    fun getAllGroups(): Flow<List<AppGroupEntity>>

    /**
     * Returns the same list as getAllGroups, read once, for callers that need the value without
     * collecting a Flow.
     */
    @Query("SELECT * FROM app_groups ORDER BY createdAt ASC")
    suspend fun getAllGroupsSnapshot(): List<AppGroupEntity>

    /**
     * Returns null when no group has this id.
     */
    @Query("SELECT * FROM app_groups WHERE id = :id")
    suspend fun getGroupById(id: Long): AppGroupEntity?

    @Query("SELECT * FROM app_groups WHERE homeElementId = :homeElementId LIMIT 1")
    fun getGroupByHomeElementId(homeElementId: Int): Flow<AppGroupEntity?>

    /**
     * LIMIT 1 gives at most one group, and with no ORDER BY the query does not decide which one is
     * returned when several share the home element id; it returns null when none match.
     */
    @Query("SELECT * FROM app_groups WHERE homeElementId = :homeElementId LIMIT 1")
    suspend fun getGroupByHomeElementIdSync(homeElementId: Int): AppGroupEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertGroup(group: AppGroupEntity): Long

    /**
     * Room matches the row by primary key, so an entity whose key is not stored changes nothing.
     */
    @Update
    suspend fun updateGroup(group: AppGroupEntity)

    @Delete
    suspend fun deleteGroup(group: AppGroupEntity)

    @Query("DELETE FROM app_groups WHERE id = :groupId")
    suspend fun deleteGroupById(groupId: Long)

    @Query("DELETE FROM app_groups")
    suspend fun deleteAllGroups()

    // ── Items ──────────────────────────────────────────────────────────────

    @Query("SELECT * FROM app_group_items WHERE groupId = :groupId ORDER BY sortOrder ASC, addedAt ASC")
    fun getGroupItems(groupId: Long): Flow<List<AppGroupItemEntity>>

    /**
     * Returns one group's items once, in the same order as getGroupItems.
     */
    @Query("SELECT * FROM app_group_items WHERE groupId = :groupId ORDER BY sortOrder ASC, addedAt ASC")
    suspend fun getGroupItemsSync(groupId: Long): List<AppGroupItemEntity>

    /**
     * Sorting by groupId first keeps each group's items together, each run in display order.
     */
    @Query(
        """
        SELECT * FROM app_group_items
        ORDER BY groupId ASC, sortOrder ASC, addedAt ASC
    """
    )
    fun getAllItems(): Flow<List<AppGroupItemEntity>>

    @Query(
        """
        SELECT * FROM app_group_items
        ORDER BY groupId ASC, sortOrder ASC, addedAt ASC
    """
    )
    suspend fun getAllItemsSnapshot(): List<AppGroupItemEntity>

    /**
     * On a key conflict the stored item is replaced whole, so its sortOrder and addedAt become
     * those of the new item.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertItem(item: AppGroupItemEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertItems(items: List<AppGroupItemEntity>)

    /**
     * Removes one app from one group, matched by all three key values.
     */
    @Query("DELETE FROM app_group_items WHERE groupId = :groupId AND packageName = :packageName AND userSerial = :userSerial")
    suspend fun removeItem(groupId: Long, packageName: String, userSerial: Long)

    /**
     * Removes the app from every group that contains it.
     */
    @Query("DELETE FROM app_group_items WHERE packageName = :packageName AND userSerial = :userSerial")
    suspend fun removeItemsByApp(packageName: String, userSerial: Long)

    @Query("DELETE FROM app_group_items WHERE groupId = :groupId")
    suspend fun clearItems(groupId: Long)

    @Query("DELETE FROM app_group_items")
    suspend fun deleteAllItems()

    /**
     * Changes only sortOrder; if no row matches the three values, nothing is updated.
     */
    @Query("UPDATE app_group_items SET sortOrder = :sortOrder WHERE groupId = :groupId AND packageName = :packageName AND userSerial = :userSerial")
    suspend fun updateSortOrder(groupId: Long, packageName: String, userSerial: Long, sortOrder: Int)
}

/*
 * Room data access for folders and for folder_apps membership rows, which link a folder id to an
 * app by packageName and userSerial. Folders are fetched by id or by the home element they belong
 * to. Within a folder, every membership query here sorts pinned apps first, then by pinOrder, then
 * by addedAt, and joins against apps turn those rows into app lists. Flow methods re-emit when the
 * tables they read change, while suspend methods read or write once.
 */
package com.welrovan.hype.data.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.FolderAppEntity
import com.welrovan.hype.data.room.model.FolderEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface FolderDao {

    @Query("SELECT * FROM folders ORDER BY createdAt ASC")
    fun getAllFolders(): Flow<List<FolderEntity>>

    @Query("SELECT * FROM folders WHERE id = :id")
    suspend fun getFolderById(id: Long): FolderEntity?

    @Query("SELECT * FROM folders WHERE homeElementId = :homeElementId LIMIT 1")
    fun getFolderByHomeElementId(homeElementId: Int): Flow<FolderEntity?>

    /** 同步获取指定首页元素ID的文件夹 */
    @Query("SELECT * FROM folders WHERE homeElementId = :homeElementId LIMIT 1")
    suspend fun getFolderByHomeElementIdSync(homeElementId: Int): FolderEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFolder(folder: FolderEntity): Long

    @Update suspend fun updateFolder(folder: FolderEntity)

    @Delete suspend fun deleteFolder(folder: FolderEntity)

    /**
     * Deletes by id without needing the whole entity; an unknown id deletes nothing.
     */
    @Query("DELETE FROM folders WHERE id = :folderId")
    suspend fun deleteFolderById(folderId: Long)

    /**
     * Every folder with this homeElementId is deleted, although the lookups by homeElementId
     * return only one row because of LIMIT 1.
     */
    @Query("DELETE FROM folders WHERE homeElementId = :homeElementId")
    suspend fun deleteFolderByHomeElementId(homeElementId: Int)

    @Query("UPDATE folders SET name = :name WHERE id = :folderId")
    suspend fun updateFolderName(folderId: Long, name: String)

    @Query("UPDATE folders SET colorTheme = :colorTheme WHERE id = :folderId")
    suspend fun updateFolderColor(folderId: Long, colorTheme: String)

    @Query("UPDATE folders SET folderType = :folderType WHERE id = :folderId")
    suspend fun updateFolderType(folderId: Long, folderType: String)

    // ========== FolderApp 相关 ==========

    @Query(
            "SELECT * FROM folder_apps WHERE folderId = :folderId ORDER BY isPinned DESC, pinOrder ASC, addedAt ASC"
    )
    /**
     * isPinned is stored as 1 or 0, so DESC puts pinned apps first. For example, pinned apps with
     * pinOrder 0 and then 1 come first, followed by unpinned apps with the oldest addedAt first.
     */
    fun getFolderAppEntries(folderId: Long): Flow<List<FolderAppEntity>>

    @Query(
            "SELECT * FROM folder_apps WHERE folderId = :folderId ORDER BY isPinned DESC, pinOrder ASC, addedAt ASC"
    )
    suspend fun getFolderAppEntriesSync(folderId: Long): List<FolderAppEntity>

    /** 获取所有文件夹-应用关联关系的快照 */
    @Query(
            "SELECT * FROM folder_apps ORDER BY folderId ASC, isPinned DESC, pinOrder ASC, addedAt ASC"
    )
    /**
     * Uses the same per-folder order as getFolderAppEntries, grouped by ascending folderId.
     */
    suspend fun getAllFolderAppsSnapshot(): List<FolderAppEntity>

    /**
     * The inner join drops any membership row whose packageName and userSerial pair has no
     * matching apps row.
     */
    @Query(
            """
        SELECT a.* FROM apps a
        INNER JOIN folder_apps fa ON a.packageName = fa.packageName AND a.userSerial = fa.userSerial
        WHERE fa.folderId = :folderId
        ORDER BY fa.isPinned DESC, fa.pinOrder ASC, fa.addedAt ASC
    """
    )
    fun getAppsInFolder(folderId: Long): Flow<List<AppEntity>>

    /**
     * A row that clashes on a key is replaced whole, so re-adding an app resets its pin fields and
     * addedAt to the new entity's values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFolderApp(folderApp: FolderAppEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFolderApps(folderApps: List<FolderAppEntity>)

    @Query("DELETE FROM folder_apps WHERE folderId = :folderId")
    suspend fun removeAllAppsFromFolder(folderId: Long)

    /**
     * Deletes the app's membership in every folder, but only for the given userSerial.
     */
    @Query(
            "DELETE FROM folder_apps WHERE packageName = :packageName AND userSerial = :userSerial"
    )
    suspend fun removeAppFromAllFolders(packageName: String, userSerial: Long)

    @Query(
            "DELETE FROM folder_apps WHERE folderId = :folderId AND packageName = :packageName AND userSerial = :userSerial"
    )
    suspend fun removeFolderApp(folderId: Long, packageName: String, userSerial: Long)

    /**
     * Matches one membership row by folder, package and user; if no row matches, nothing is
     * written.
     */
    @Query(
            "UPDATE folder_apps SET isPinned = :isPinned, pinOrder = :pinOrder WHERE folderId = :folderId AND packageName = :packageName AND userSerial = :userSerial"
    )
    suspend fun updatePinStatus(
            folderId: Long,
            packageName: String,
            userSerial: Long,
            isPinned: Boolean,
            pinOrder: Int
    )

    @Query(
            "UPDATE folder_apps SET pinOrder = :pinOrder WHERE folderId = :folderId AND packageName = :packageName AND userSerial = :userSerial"
    )
    suspend fun updatePinOrder(folderId: Long, packageName: String, userSerial: Long, pinOrder: Int)

    @Query(
            "SELECT COUNT(*) FROM folder_apps WHERE folderId = :folderId"
    )
    suspend fun getAppCountInFolder(folderId: Long): Int

    /**
     * COALESCE turns the NULL that MAX gives for an empty folder into -1, so max + 1 gives 0 for
     * the first pin. Unpinned rows' pinOrder values are included in the maximum too.
     */
    @Query(
            "SELECT COALESCE(MAX(pinOrder), -1) FROM folder_apps WHERE folderId = :folderId"
    )
    suspend fun getMaxPinOrder(folderId: Long): Int

    /**
     * 批量更新文件夹内已固定应用的排序。
     *
     * @param folderId 文件夹ID
     * @param pinnedApps 已固定的应用列表（packageName, userSerial, pinOrder）
     */
    @Transaction
    suspend fun reorderPinnedApps(
        folderId: Long,
        pinnedApps: List<Triple<String, Long, Int>>
    ) {
        // Each triple pins its app and sets its order, and @Transaction makes all the updates
        // commit together. Apps absent from the list keep their stored flag and order.
        pinnedApps.forEach { (pkg, serial, order) ->
            updatePinStatus(folderId, pkg, serial, true, order)
        }
    }

    @Query("SELECT * FROM folders ORDER BY createdAt ASC")
    suspend fun getAllFoldersSnapshot(): List<FolderEntity>

    @Query("DELETE FROM folder_apps")
    suspend fun deleteAllFolderApps()

    @Query("DELETE FROM folders")
    suspend fun deleteAllFolders()

    /** 获取所有文件夹及其包含的应用 */
    @Query(
        """
        SELECT fa.folderId AS folderId, a.*
        FROM apps a
        INNER JOIN folder_apps fa
            ON a.packageName = fa.packageName AND a.userSerial = fa.userSerial
        ORDER BY fa.folderId ASC, fa.isPinned DESC, fa.pinOrder ASC, fa.addedAt ASC
    """
    )
    /**
     * The folderId alias fills AppWithFolderId alongside the apps columns. An app that sits in two
     * folders appears once for each folder.
     */
    fun getAllAppsGroupedByFolder(): Flow<List<AppWithFolderId>>
}

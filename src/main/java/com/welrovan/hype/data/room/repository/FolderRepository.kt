/*
 * Keeps folders and their app memberships behind a single object that forwards each call to
 * FolderDao. Reads that the UI observes return Flows, while writes and one-shot lookups are
 * suspend functions. The repository itself manages each app's pin order inside a folder: adding
 * appends after the current maximum, and reordering rewrites orders by list position. The grouped
 * read reshapes the DAO's flat folder-app rows into a map keyed by folder id.
 */
package com.welrovan.hype.data.room.repository

import com.welrovan.hype.data.room.dao.FolderDao
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.FolderAppEntity
import com.welrovan.hype.data.room.model.FolderEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class FolderRepository(private val folderDao: FolderDao) {

    fun getAllFolders(): Flow<List<FolderEntity>> = folderDao.getAllFolders()

    fun getAppsInFolder(folderId: Long): Flow<List<AppEntity>> =
        folderDao.getAppsInFolder(folderId)

    fun getFolderAppEntries(folderId: Long): Flow<List<FolderAppEntity>> =
        folderDao.getFolderAppEntries(folderId)

    fun getFolderByHomeElementId(homeElementId: Int): Flow<FolderEntity?> =
        folderDao.getFolderByHomeElementId(homeElementId)

    /**
     * groupBy keeps the DAO's row order within each list, and folders with no rows have no key.
     * For example, rows (1,A),(2,B),(1,C) become {1=[A,C], 2=[B]}.
     */
    fun getAllFolderAppsGrouped(): Flow<Map<Long, List<AppEntity>>> =
        folderDao.getAllAppsGroupedByFolder().map { flatList ->
            flatList.groupBy(
                keySelector = { it.folderId },
                valueTransform = { it.app }
            )
        }

    suspend fun createFolder(folder: FolderEntity): Long =
        folderDao.insertFolder(folder)

    suspend fun updateFolder(folder: FolderEntity) {
        folderDao.updateFolder(folder)
    }

    suspend fun renameFolder(folderId: Long, name: String) {
        folderDao.updateFolderName(folderId, name)
    }

    suspend fun deleteFolder(folder: FolderEntity) {
        folderDao.deleteFolder(folder)
    }

    suspend fun deleteFolderById(folderId: Long) {
        folderDao.deleteFolderById(folderId)
    }

    suspend fun deleteFolderByHomeElementId(homeElementId: Int) {
        folderDao.deleteFolderByHomeElementId(homeElementId)
    }

    suspend fun changeFolderType(folderId: Long, folderType: String) {
        folderDao.updateFolderType(folderId, folderType)
    }

    suspend fun changeFolderColor(folderId: Long, colorTheme: String) {
        folderDao.updateFolderColor(folderId, colorTheme)
    }

    suspend fun addAppToFolder(folderId: Long, packageName: String, userSerial: Long) {
        // The new app goes one past the highest existing pin order, so it sorts last. For example,
        // a maximum of 4 gives 5.
        val nextOrder = folderDao.getMaxPinOrder(folderId) + 1
        folderDao.insertFolderApp(
            FolderAppEntity(
                folderId = folderId,
                packageName = packageName,
                userSerial = userSerial,
                pinOrder = nextOrder
            )
        )
    }

    /** Appends the given (package, user serial) pairs after the folder's current last pin order. */
    suspend fun addAppsToFolder(folderId: Long, apps: List<Pair<String, Long>>) {
        // The pin order is read once, and each entry is then offset by its list index. For
        // example, a maximum of 2 with three apps gives orders 3, 4 and 5.
        val startOrder = folderDao.getMaxPinOrder(folderId) + 1
        val entities = apps.mapIndexed { index, (pkg, serial) ->
            FolderAppEntity(
                folderId = folderId,
                packageName = pkg,
                userSerial = serial,
                pinOrder = startOrder + index
            )
        }
        // All entries are inserted in one DAO call. An empty list still reaches the DAO as an
        // empty batch.
        folderDao.insertFolderApps(entities)
    }

    suspend fun removeAppFromFolder(folderId: Long, packageName: String, userSerial: Long) {
        folderDao.removeFolderApp(folderId, packageName, userSerial)
    }

    suspend fun removeAppFromAllFolders(packageName: String, userSerial: Long) {
        folderDao.removeAppFromAllFolders(packageName, userSerial)
    }

    suspend fun removeAllAppsFromFolder(folderId: Long) {
        folderDao.removeAllAppsFromFolder(folderId)
    }

    /**
     * Each listed app gets its zero-based position as its pin order, with one update per pair. For
     * example, [B, A] sets B to 0 and A to 1. Apps missing from the list keep their old order.
     */
    suspend fun reorderApps(folderId: Long, orderedApps: List<Pair<String, Long>>) {
        orderedApps.forEachIndexed { index, (pkg, serial) ->
            folderDao.updatePinOrder(folderId, pkg, serial, index)
        }
    }

    suspend fun getAppCountInFolder(folderId: Long): Int =
        folderDao.getAppCountInFolder(folderId)

    suspend fun getFolderById(id: Long): FolderEntity? =
        folderDao.getFolderById(id)

    /**
     * This is the one-shot counterpart of the Flow lookup above, returning the current row once.
     */
    suspend fun getFolderByHomeElementIdSync(homeElementId: Int): FolderEntity? =
        folderDao.getFolderByHomeElementIdSync(homeElementId)
}

/*
 * Forwards reads and writes of shortcut records to PhiShortcutDao, where each record is looked up
 * by the Int id of a home element. The per-app methods take a package name paired with a Long user
 * serial and pass both on to the DAO.
 */
package com.welrovan.hype.data.room.repository

import com.welrovan.hype.data.room.dao.PhiShortcutDao
import com.welrovan.hype.data.room.model.PhiShortcutEntity
import kotlinx.coroutines.flow.Flow

class PhiShortcutRepository(private val dao: PhiShortcutDao) {
    fun getAll(): Flow<List<PhiShortcutEntity>> = dao.getAll()

    fun getByHomeElementId(homeElementId: Int): Flow<PhiShortcutEntity?> =
        dao.getByHomeElementId(homeElementId)

    /**
     * Suspending one-shot form of the lookup that getByHomeElementId offers as a Flow; use it when
     * only the current value is needed.
     */
    suspend fun getByHomeElementIdSync(homeElementId: Int): PhiShortcutEntity? =
        dao.getByHomeElementIdSync(homeElementId)

    suspend fun insert(entity: PhiShortcutEntity): Long = dao.insert(entity)

    suspend fun update(entity: PhiShortcutEntity) { dao.update(entity) }

    suspend fun delete(entity: PhiShortcutEntity) { dao.delete(entity) }

    suspend fun deleteByHomeElementId(homeElementId: Int) { dao.deleteByHomeElementId(homeElementId) }

    /**
     * Returns a List<Int> of home element ids for this package and serial pair, which can feed the
     * id-based methods above.
     */
    suspend fun getHomeElementIdsByApp(packageName: String, userSerial: Long): List<Int> =
        dao.getHomeElementIdsByApp(packageName, userSerial)

    suspend fun clearSwipeUpForApp(packageName: String, userSerial: Long) {
        dao.clearSwipeUpForApp(packageName, userSerial)
    }

    suspend fun clearSwipeDownForApp(packageName: String, userSerial: Long) {
        dao.clearSwipeDownForApp(packageName, userSerial)
    }
}

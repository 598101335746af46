/*
 * Forwards custom-icon observation, lookup, writing and deletion to CustomIconDao without changing
 * any values. Lookups and removals identify an icon by package name together with user serial.
 */
package com.welrovan.hype.data.room.repository

import com.welrovan.hype.data.room.dao.CustomIconDao
import com.welrovan.hype.data.room.model.CustomIconEntity
import kotlinx.coroutines.flow.Flow

/**
 * Repository wrapper that exposes Room access for custom icons.
 */
class CustomIconRepository(private val dao: CustomIconDao) {

    fun observeAll(): Flow<List<CustomIconEntity>> = dao.observeAll()

    fun observeCustomIcon(packageName: String, userSerial: Long): Flow<CustomIconEntity?> {
        return dao.observeCustomIcon(packageName, userSerial)
    }

    suspend fun getCustomIcon(packageName: String, userSerial: Long): CustomIconEntity? {
        return dao.getCustomIcon(packageName, userSerial)
    }

    suspend fun setCustomIcon(entity: CustomIconEntity) {
        // The entity is passed as given, so the key fields it carries decide which stored icon it
        // writes.
        dao.upsert(entity)
    }

    suspend fun removeCustomIcon(packageName: String, userSerial: Long) {
        dao.delete(packageName, userSerial)
    }

    suspend fun clearAll() {
        dao.deleteAll()
    }
}

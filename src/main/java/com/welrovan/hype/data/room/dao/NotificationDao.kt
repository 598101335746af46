/*
 * Room data access for saved notifications. It offers a newest-first Flow of all rows, plus
 * suspend calls to insert one row, delete by id or clear the table.
 */
package com.welrovan.hype.data.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.welrovan.hype.data.room.model.SavedNotificationEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface NotificationDao {
    @Query("SELECT * FROM saved_notifications ORDER BY timestamp DESC")
    fun getAllNotifications(): Flow<List<SavedNotificationEntity>>

    @Insert
    suspend fun insert(notification: SavedNotificationEntity)

    @Query("DELETE FROM saved_notifications")
    suspend fun clearAll()

    /**
     * An id with no matching row deletes nothing and raises no error.
     */
    @Query("DELETE FROM saved_notifications WHERE id = :id")
    suspend fun deleteById(id: Long)
}

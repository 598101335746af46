/*
 * Declares the reads and writes on custom_icons, where queries find a row by package name plus
 * user serial. Flow methods re-emit whenever the table changes, while the suspend versions read
 * once. upsert replaces a clashing row, and the two deletes remove one pair's row or every row.
 */
package com.welrovan.hype.data.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.welrovan.hype.data.room.model.CustomIconEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface CustomIconDao {
    @Query("SELECT * FROM custom_icons")
    fun observeAll(): Flow<List<CustomIconEntity>>

    @Query("SELECT * FROM custom_icons")
    suspend fun getAllSnapshot(): List<CustomIconEntity>

    /**
     * LIMIT 1 keeps at most one row, and the Flow emits null while the pair has no icon.
     */
    @Query("SELECT * FROM custom_icons WHERE packageName = :packageName AND userSerial = :userSerial LIMIT 1")
    fun observeCustomIcon(packageName: String, userSerial: Long): Flow<CustomIconEntity?>

    @Query("SELECT * FROM custom_icons WHERE packageName = :packageName AND userSerial = :userSerial LIMIT 1")
    suspend fun getCustomIcon(packageName: String, userSerial: Long): CustomIconEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: CustomIconEntity)

    @Query("DELETE FROM custom_icons WHERE packageName = :packageName AND userSerial = :userSerial")
    suspend fun delete(packageName: String, userSerial: Long)

    @Query("DELETE FROM custom_icons")
    suspend fun deleteAll()
}

/*
 * Room data access for spaces ordered by position, offering a Flow or snapshot of all rows, a row
 * count and the highest position. insert uses IGNORE, so a row clashing on a key is dropped
 * without error and the existing row stays.
 */
package com.welrovan.hype.data.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.welrovan.hype.data.room.model.SpaceEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface SpaceDao {
    @Query("SELECT * FROM spaces ORDER BY position ASC")
    fun getSpaces(): Flow<List<SpaceEntity>>

    @Query("SELECT * FROM spaces ORDER BY position ASC")
    suspend fun getSpacesSnapshot(): List<SpaceEntity>

    @Query("SELECT COUNT(*) FROM spaces")
    suspend fun count(): Int

    /**
     * MAX over an empty table is NULL, hence the nullable Int; no rows gives null, while positions
     * 0 and 3 give 3.
     */
    @Query("SELECT MAX(position) FROM spaces")
    suspend fun getMaxPosition(): Int?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(space: SpaceEntity)

    /**
     * Removes every row with this name, or none if no row matches.
     */
    @Query("DELETE FROM spaces WHERE name = :name")
    suspend fun deleteByName(name: String)

    @Query("DELETE FROM spaces")
    suspend fun deleteAll()
}

/*
 * Room access to the theme_presets table: Flow queries re-emit as the table changes, while the
 * Once variants read a single snapshot for suspend callers, and lists come oldest first by
 * createdAt.
 */
package com.welrovan.hype.data.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.welrovan.hype.data.room.model.ThemePresetEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ThemePresetDao {
    @Query("SELECT * FROM theme_presets ORDER BY createdAt ASC")
    fun getAll(): Flow<List<ThemePresetEntity>>

    @Query("SELECT * FROM theme_presets ORDER BY createdAt ASC")
    suspend fun getAllOnce(): List<ThemePresetEntity>

    /**
     * The Flow emits null while no preset has this id, and the Once variant returns null in that
     * case.
     */
    @Query("SELECT * FROM theme_presets WHERE id = :id")
    fun getById(id: Long): Flow<ThemePresetEntity?>

    @Query("SELECT * FROM theme_presets WHERE id = :id")
    suspend fun getByIdOnce(id: Long): ThemePresetEntity?

    @Insert
    suspend fun insert(preset: ThemePresetEntity): Long

    @Update
    suspend fun update(preset: ThemePresetEntity)

    @Delete
    suspend fun delete(preset: ThemePresetEntity)

    @Query("DELETE FROM theme_presets")
    suspend fun deleteAll()

    /**
     * Counts the rows without loading any of them.
     */
    @Query("SELECT COUNT(*) FROM theme_presets")
    suspend fun count(): Int
}

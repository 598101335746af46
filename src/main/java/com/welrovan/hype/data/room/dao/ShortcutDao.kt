/*
 * Room data access for legacy_shortcuts, whose rows are keyed by a String id and tied to a home
 * element through homeElementId. Reads come as Flows or suspend snapshots, and writes insert with
 * replace, update, or delete one row or all rows.
 */
package com.welrovan.hype.data.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.welrovan.hype.data.room.model.ShortcutEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ShortcutDao {
    /**
     * The inner join keeps only shortcuts whose home element exists and has sceneName equal to
     * screenId, lowest zIndex first. Because the query reads both tables, the Flow emits again
     * when either table changes.
     */
    @Query("""
        SELECT legacy_shortcuts.*
        FROM legacy_shortcuts
        INNER JOIN home_elements ON home_elements.id = legacy_shortcuts.homeElementId
        WHERE home_elements.sceneName = :screenId
        ORDER BY home_elements.zIndex ASC
        """)
    fun getByScreen(screenId: String): Flow<List<ShortcutEntity>>

    @Query("SELECT * FROM legacy_shortcuts WHERE id = :id LIMIT 1")
    suspend fun getById(id: String): ShortcutEntity?

    @Query("SELECT * FROM legacy_shortcuts WHERE homeElementId = :homeElementId LIMIT 1")
    fun getByHomeElementId(homeElementId: Int): Flow<ShortcutEntity?>

    @Query("SELECT * FROM legacy_shortcuts WHERE homeElementId = :homeElementId LIMIT 1")
    suspend fun getByHomeElementIdSync(homeElementId: Int): ShortcutEntity?

    @Query("SELECT * FROM legacy_shortcuts")
    fun getAll(): Flow<List<ShortcutEntity>>

    @Query("SELECT * FROM legacy_shortcuts")
    suspend fun getAllSnapshot(): List<ShortcutEntity>

    /**
     * REPLACE overwrites an existing row with the same key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: ShortcutEntity)

    @Update
    suspend fun update(entity: ShortcutEntity)

    @Delete
    suspend fun delete(entity: ShortcutEntity)

    /**
     * An id with no matching row deletes nothing.
     */
    @Query("DELETE FROM legacy_shortcuts WHERE id = :id")
    suspend fun deleteById(id: String)

    @Query("DELETE FROM legacy_shortcuts")
    suspend fun deleteAll()
}

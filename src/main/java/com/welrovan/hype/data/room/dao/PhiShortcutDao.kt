/*
 * Room data access for phi_shortcuts, whose rows link to a home element through homeElementId.
 * Besides reads by element and whole-table reads, it finds the elements tied to one app under one
 * user serial. It can also reset the swipe-up or swipe-down action on every row pointing at an
 * app.
 */
package com.welrovan.hype.data.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.welrovan.hype.data.room.model.PhiShortcutEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PhiShortcutDao {
    /**
     * LIMIT 1 returns at most one row, and the Flow emits null while no row has this
     * homeElementId.
     */
    @Query("SELECT * FROM phi_shortcuts WHERE homeElementId = :homeElementId LIMIT 1")
    fun getByHomeElementId(homeElementId: Int): Flow<PhiShortcutEntity?>

    @Query("SELECT * FROM phi_shortcuts WHERE homeElementId = :homeElementId LIMIT 1")
    suspend fun getByHomeElementIdSync(homeElementId: Int): PhiShortcutEntity?

    @Query("SELECT * FROM phi_shortcuts")
    fun getAll(): Flow<List<PhiShortcutEntity>>

    @Query("SELECT * FROM phi_shortcuts")
    suspend fun getAllSnapshot(): List<PhiShortcutEntity>

    /**
     * Both package and user serial must match, so the same package under a different serial is not
     * returned.
     */
    @Query("SELECT homeElementId FROM phi_shortcuts WHERE packageName = :packageName AND userSerial = :userSerial")
    suspend fun getHomeElementIdsByApp(packageName: String, userSerial: Long): List<Int>

    /**
     * With REPLACE, a row that clashes on the primary key or a unique key is deleted before the
     * new one is inserted; the returned Long is the new rowid.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: PhiShortcutEntity): Long

    @Update
    suspend fun update(entity: PhiShortcutEntity)

    @Delete
    suspend fun delete(entity: PhiShortcutEntity)

    @Query("DELETE FROM phi_shortcuts WHERE homeElementId = :homeElementId")
    suspend fun deleteByHomeElementId(homeElementId: Int)

    @Query("DELETE FROM phi_shortcuts")
    suspend fun deleteAll()

    /**
     * Resets only the swipe-up columns, to an empty package, serial 0, action 'NONE' and a NULL
     * shortcut id, leaving other columns unchanged; clearSwipeDownForApp does the same for the
     * swipe-down columns.
     */
    @Query("UPDATE phi_shortcuts SET swipeUpPackageName = '', swipeUpUserSerial = 0, swipeUpActionType = 'NONE', swipeUpShortcutId = NULL WHERE swipeUpPackageName = :packageName AND swipeUpUserSerial = :userSerial")
    suspend fun clearSwipeUpForApp(packageName: String, userSerial: Long)

    @Query("UPDATE phi_shortcuts SET swipeDownPackageName = '', swipeDownUserSerial = 0, swipeDownActionType = 'NONE', swipeDownShortcutId = NULL WHERE swipeDownPackageName = :packageName AND swipeDownUserSerial = :userSerial")
    suspend fun clearSwipeDownForApp(packageName: String, userSerial: Long)
}

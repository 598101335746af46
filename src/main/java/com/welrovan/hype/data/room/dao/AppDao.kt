/*
 * Reads and writes the Room `apps` table, where each row is addressed by the pair packageName and
 * userSerial. List queries return Flows that emit again whenever the table changes, and most sort
 * by display name. Writes come in three kinds: REPLACE upserts, single-column updates, and
 * SQL-side toggles. The `inCircle` column holds a 1-based radial slot, with 0 meaning the app is
 * not in the circle. The @Transaction methods change these slots and then renumber them so the
 * order has no gaps.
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
import kotlinx.coroutines.flow.Flow

@Dao
interface AppDao {

    /**
     * Returns null when no row has this packageName and userSerial pair.
     */
    @Query("SELECT * FROM apps WHERE packageName = :packageName AND userSerial = :userSerial LIMIT 1")
    suspend fun getApp(packageName: String, userSerial: Long): AppEntity?

    @Query("SELECT * FROM apps WHERE isMusic = 1 ORDER BY COALESCE(userName, appName) COLLATE NOCASE ASC")
    fun getMusicApps(): Flow<List<AppEntity>>

    @Query("SELECT * FROM apps WHERE isFocusMode = 1 ORDER BY COALESCE(userName, appName) COLLATE NOCASE ASC")
    fun getFocusModeApps(): Flow<List<AppEntity>>

    @Query("SELECT * FROM apps WHERE isHidden = 1 ORDER BY COALESCE(userName, appName) COLLATE NOCASE ASC")
    fun getHiddenApps(): Flow<List<AppEntity>>

    @Query("SELECT * FROM apps WHERE isBlocked = 1 ORDER BY COALESCE(userName, appName) COLLATE NOCASE ASC")
    fun getBlockedApps(): Flow<List<AppEntity>>

    /**
     * Hidden apps are left out even when pinned, so hiding an app removes it from this list
     * without clearing its pin flag.
     */
    @Query("SELECT * FROM apps WHERE isPinned = 1 AND isHidden = 0 ORDER BY COALESCE(userName, appName) COLLATE NOCASE ASC")
    fun getPinnedApps(): Flow<List<AppEntity>>

    /**
     * Slot order comes first and the name only breaks ties between equal slots. Hidden apps are
     * filtered out here but not in the snapshot below.
     */
    @Query("SELECT * FROM apps WHERE inCircle > 0 AND isHidden = 0 ORDER BY inCircle ASC, COALESCE(userName, appName) COLLATE NOCASE ASC")
    fun getRadialApps(): Flow<List<AppEntity>>

    /**
     * Includes hidden rows, so compaction gives hidden apps slots too and keeps their place in the
     * circle.
     */
    @Query("SELECT * FROM apps WHERE inCircle > 0 ORDER BY inCircle ASC, COALESCE(userName, appName) COLLATE NOCASE ASC")
    suspend fun getRadialAppsSnapshot(): List<AppEntity>

    @Query("SELECT * FROM apps WHERE isWorkProfile = 1 AND isHidden = 0 AND isIgnored = 0 ORDER BY COALESCE(userName, appName) COLLATE NOCASE ASC")
    fun getWorkApps(): Flow<List<AppEntity>>

    @Query("SELECT * FROM apps WHERE isWorkProfile = 0 AND isHidden = 0 AND isIgnored = 0 ORDER BY COALESCE(userName, appName) COLLATE NOCASE ASC")
    fun getPersonalApps(): Flow<List<AppEntity>>

    /**
     * The drawer excludes both hidden and ignored apps, while getSearchableApps below excludes
     * only hidden ones, so ignored apps can still be found by search.
     */
    @Query("SELECT * FROM apps WHERE isHidden = 0 AND isIgnored = 0 ORDER BY COALESCE(userName, appName) COLLATE NOCASE ASC")
    fun getDrawerApps(): Flow<List<AppEntity>>

    @Query("SELECT * FROM apps WHERE isHidden = 0 ORDER BY COALESCE(userName, appName) COLLATE NOCASE ASC")
    fun getSearchableApps(): Flow<List<AppEntity>>

    /**
     * This is a substring match on the stored categories text, so "Game" also matches a row whose
     * categories contain "Games". SQLite LIKE ignores ASCII case, and any % or _ in the argument
     * acts as a wildcard.
     */
    @Query("SELECT * FROM apps WHERE categories LIKE '%' || :category || '%' AND isHidden = 0 AND isIgnored = 0 ORDER BY COALESCE(userName, appName) COLLATE NOCASE ASC")
    fun getAppsInCategory(category: String): Flow<List<AppEntity>>

    @Query("SELECT * FROM apps WHERE isNew = 1 AND isHidden = 0 ORDER BY COALESCE(userName, appName) COLLATE NOCASE ASC")
    fun getNewApps(): Flow<List<AppEntity>>

    @Query("SELECT * FROM apps WHERE folder = :folderName ORDER BY COALESCE(userName, appName) COLLATE NOCASE ASC")
    fun getAppsForFolder(folderName: String): Flow<List<AppEntity>>

    /**
     * updateLimitStatus stores a minute count in isLimited, so any nonzero value marks the app as
     * limited.
     */
    @Query("SELECT * FROM apps WHERE isLimited != 0 ORDER BY COALESCE(userName, appName) COLLATE NOCASE ASC")
    fun getLimitedApps(): Flow<List<AppEntity>>

    /**
     * Returns a one-time list rather than a Flow, unlike getAllApps below.
     */
    @Query("SELECT * FROM apps ORDER BY COALESCE(userName, appName) COLLATE NOCASE ASC")
    fun getApps(): List<AppEntity>

    @Query("SELECT * FROM apps ORDER BY COALESCE(userName, appName) COLLATE NOCASE ASC")
    fun getAllApps(): Flow<List<AppEntity>>

    /**
     * REPLACE deletes the row that conflicts on a key and inserts the new one, so every column
     * takes the passed entity's value.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertApp(app: AppEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(apps: List<AppEntity>)

    @Delete
    suspend fun deleteApp(app: AppEntity)

    @Query("DELETE FROM apps WHERE packageName = :packageName AND userSerial = :userSerial")
    suspend fun deleteByPackageNameAndUser(packageName: String, userSerial: Long)

    /**
     * Rows with equal usage come back in no fixed order.
     */
    @Query("SELECT * FROM apps WHERE isWorkProfile = 0 ORDER BY usage DESC LIMIT :limit")
    fun getTopPersonalAppsByUsage(limit: Int): List<AppEntity>

    @Query("SELECT * FROM apps WHERE isWorkProfile = 1 ORDER BY usage DESC LIMIT :limit")
    fun getTopWorkAppsByUsage(limit: Int): List<AppEntity>

    @Query("SELECT * FROM apps ORDER BY usage DESC LIMIT :limit")
    fun getTopAppsByUsage(limit: Int): List<AppEntity>

    /**
     * SUM over zero rows gives NULL, which is why the result is nullable.
     */
    @Query("SELECT SUM(usage) FROM apps WHERE isWorkProfile = 0")
    fun getTotalPersonalUsage(): Long?

    @Query("SELECT SUM(usage) FROM apps")
    fun getTotalUsage(): Long?

    @Query("SELECT SUM(usage) FROM apps WHERE isWorkProfile = 1")
    fun getTotalWorkUsage(): Long?

    @Query("SELECT COUNT(*) FROM apps")
    suspend fun getAppCount(): Int

    /**
     * Each keyed UPDATE like this one does nothing when no row matches.
     */
    @Query("UPDATE apps SET userName = :rename WHERE packageName = :packageName AND userSerial = :userSerial")
    suspend fun updateRename(packageName: String, userSerial: Long, rename: String)

    @Query("UPDATE apps SET folder = :folderName WHERE packageName = :packageName AND userSerial = :userSerial")
    suspend fun setAppFolder(packageName: String, userSerial: Long, folderName: String)

    @Query("UPDATE apps SET frictionDelay = :friction WHERE packageName = :packageName AND userSerial = :userSerial")
    suspend fun updateFriction(packageName: String, userSerial: Long, friction: Int)

    @Query("UPDATE apps SET usage = :usage WHERE packageName = :packageName AND userSerial = :userSerial")
    suspend fun updateUsage(packageName: String, userSerial: Long, usage: Long)

    @Query("UPDATE apps SET inCircle = :radialOrder WHERE packageName = :packageName AND userSerial = :userSerial")
    suspend fun updateRadialOrder(packageName: String, userSerial: Long, radialOrder: Int)

    @Query("SELECT * FROM apps WHERE packageName = :packageName AND userSerial = :userSerial LIMIT 1")
    suspend fun getAppByPackageAndUserAsync(packageName: String, userSerial: Long): AppEntity?

    @Transaction
    suspend fun addRadialStatus(packageName: String, userSerial: Long) {
        // Returns without doing anything when the app row does not exist.
        val app = getAppByPackageAndUserAsync(packageName, userSerial) ?: return
        // An app that is already in the circle keeps its current slot.
        if (app.radialOrder > 0) return
        // The new slot goes after the highest slot, counting hidden apps too. For example, slots
        // 1, 2 and 4 give slot 5 to the new app.
        val nextOrder = getMaxRadialOrder() + 1
        updateRadialOrder(packageName, userSerial, nextOrder)
    }

    @Transaction
    suspend fun removeRadialStatus(packageName: String, userSerial: Long) {
        updateRadialOrder(packageName, userSerial, 0)
        // Closes the gap left by removal. For example, slots 1, 2 and 3 with slot 2 removed become
        // 1 and 3, which are then renumbered to 1 and 2.
        compactRadialOrders()
    }

    @Transaction
    suspend fun toggleRadialStatus(packageName: String, userSerial: Long) {
        val app = getAppByPackageAndUserAsync(packageName, userSerial) ?: return
        // A missing row or a slot of 0 or less counts as "not in the circle". The add and remove
        // calls run inside this method's transaction.
        if (app.radialOrder <= 0) {
            addRadialStatus(packageName, userSerial)
        } else {
            removeRadialStatus(packageName, userSerial)
        }
    }

    @Transaction
    suspend fun reorderRadialApps(apps: List<Pair<String, Long>>) {
        // Each pair's list position becomes its slot. Apps not in the list keep their old slots,
        // which can clash with the new ones; compaction then orders ties by name.
        apps.forEachIndexed { index, key ->
            updateRadialOrder(key.first, key.second, index + 1)
        }
        compactRadialOrders()
    }

    @Transaction
    suspend fun compactRadialOrders() {
        // Renumbers every slotted app to 1..n in its current order, including hidden ones.
        getRadialAppsSnapshot().forEachIndexed { index, app ->
            updateRadialOrder(app.packageName, app.userSerial, index + 1)
        }
    }

    /**
     * COALESCE turns the NULL that MAX gives on an empty table into 0, so the first app added gets
     * slot 1.
     */
    @Query("SELECT COALESCE(MAX(inCircle), 0) FROM apps")
    suspend fun getMaxRadialOrder(): Int

    @Query("UPDATE apps SET isBlocked = :isBlocked WHERE packageName = :packageName AND userSerial = :userSerial")
    suspend fun updateBlockStatus(packageName: String, userSerial: Long, isBlocked: Boolean)

    @Query("UPDATE apps SET isLimited = :limitInMinutes WHERE packageName = :packageName AND userSerial = :userSerial")
    suspend fun updateLimitStatus(packageName: String, userSerial: Long, limitInMinutes: Int)

    /**
     * NOT flips the stored 0/1 value in SQL, so no read is needed first.
     */
    @Query("UPDATE apps SET isPinned = NOT isPinned WHERE packageName = :packageName AND userSerial = :userSerial")
    suspend fun updatePinStatus(packageName: String, userSerial: Long)

    @Query("UPDATE apps SET isIgnored = NOT isIgnored WHERE packageName = :packageName AND userSerial = :userSerial")
    suspend fun updateIgnoreStatus(packageName: String, userSerial: Long)

    @Query("UPDATE apps SET isMusic = NOT isMusic WHERE packageName = :packageName AND userSerial = :userSerial")
    suspend fun toggleMusicStatus(packageName: String, userSerial: Long)

    @Query("UPDATE apps SET isHidden = NOT isHidden WHERE packageName = :packageName AND userSerial = :userSerial")
    suspend fun toggleHiddenStatus(packageName: String, userSerial: Long)

    @Query("UPDATE apps SET isFocusMode = NOT isFocusMode WHERE packageName = :packageName AND userSerial = :userSerial")
    suspend fun updateFocusModeStatus(packageName: String, userSerial: Long)

    /**
     * Clears the new flag only. It does not change openCount.
     */
    @Query("UPDATE apps SET isNew = 0 WHERE packageName = :packageName AND userSerial = :userSerial")
    suspend fun markAppAsOpened(packageName: String, userSerial: Long)

    @Query("UPDATE apps SET isSystemApp = :isSystem WHERE packageName = :packageName AND userSerial = :userSerial")
    suspend fun updateSystemFlag(packageName: String, userSerial: Long, isSystem: Boolean)

    /**
     * Increments inside one UPDATE, so no read-modify-write round trip is needed.
     */
    @Query("UPDATE apps SET openCount = openCount + 1 WHERE packageName = :packageName AND userSerial = :userSerial")
    suspend fun incrementOpenCount(packageName: String, userSerial: Long)

    /**
     * Resets usage on every row, for all profiles.
     */
    @Query("UPDATE apps SET usage = 0")
    suspend fun resetAllUsage()

    @Query("UPDATE apps SET categories = :categories WHERE packageName = :packageName AND userSerial = :userSerial")
    suspend fun updateAppCategories(packageName: String, userSerial: Long, categories: String)

    /**
     * A partial-entity update: Room matches each DrawerOrderUpdate to an `apps` row by AppEntity's
     * primary key and writes only the fields that the update class declares.
     */
    @Update(entity = AppEntity::class)
    suspend fun updateDrawerOrders(updates: List<DrawerOrderUpdate>)
}

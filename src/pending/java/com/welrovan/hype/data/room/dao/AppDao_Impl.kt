package com.welrovan.hype.`data`.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.welrovan.hype.`data`.room.model.AppEntity
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "ConvertToStringTemplate", "RemoveRedundantQualifierName", "UNUSED_ANONYMOUS_PARAMETER")
public class AppDao_Impl(
  __db: RoomDatabase,
) : AppDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfAppEntity: EntityInsertAdapter<AppEntity>

  private val __deleteAdapterOfAppEntity: EntityDeleteOrUpdateAdapter<AppEntity>

  private val __updateAdapterOfDrawerOrderUpdateAsAppEntity: EntityDeleteOrUpdateAdapter<DrawerOrderUpdate>

  init {
    this.__db = __db
    this.__insertAdapterOfAppEntity = object : EntityInsertAdapter<AppEntity>() {
      // REPLACE settles a key clash by removing the old row and inserting this one. Every column,
      // counters like openCount and usage included, then takes the value the entity carries, not
      // the stored one.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `apps` (`packageName`,`userSerial`,`appName`,`isFocusMode`,`isBlocked`,`isLimited`,`isHidden`,`isPinned`,`frictionDelay`,`usage`,`inCircle`,`folder`,`userName`,`isIgnored`,`isSystemApp`,`isWorkProfile`,`categories`,`isClonedApp`,`isNew`,`openCount`,`isMusic`,`drawerOrder`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Placeholder indexes are 1-based and must follow the column list in createQuery exactly.
      // Adding or reordering a column means renumbering every bind after it.
      protected override fun bind(statement: SQLiteStatement, entity: AppEntity) {
        statement.bindText(1, entity.packageName)
        statement.bindLong(2, entity.userSerial)
        statement.bindText(3, entity.appName)
        val _tmp: Int = if (entity.isFocusMode) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        val _tmp_1: Int = if (entity.isBlocked) 1 else 0
        statement.bindLong(5, _tmp_1.toLong())
        // isLimited is an Int, not a Boolean, so it is stored as given rather than folded to 0 or
        // 1.
        statement.bindLong(6, entity.isLimited.toLong())
        val _tmp_2: Int = if (entity.isHidden) 1 else 0
        statement.bindLong(7, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.isPinned) 1 else 0
        statement.bindLong(8, _tmp_3.toLong())
        statement.bindLong(9, entity.frictionDelay.toLong())
        statement.bindLong(10, entity.usage)
        statement.bindLong(11, entity.inCircle.toLong())
        statement.bindText(12, entity.folder)
        // userName is the only nullable column. When it is null, the sort queries fall back to
        // appName through COALESCE.
        val _tmpUserName: String? = entity.userName
        if (_tmpUserName == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpUserName)
        }
        val _tmp_4: Int = if (entity.isIgnored) 1 else 0
        statement.bindLong(14, _tmp_4.toLong())
        val _tmp_5: Int = if (entity.isSystemApp) 1 else 0
        statement.bindLong(15, _tmp_5.toLong())
        val _tmp_6: Int = if (entity.isWorkProfile) 1 else 0
        statement.bindLong(16, _tmp_6.toLong())
        statement.bindText(17, entity.categories)
        val _tmp_7: Int = if (entity.isClonedApp) 1 else 0
        statement.bindLong(18, _tmp_7.toLong())
        val _tmp_8: Int = if (entity.isNew) 1 else 0
        statement.bindLong(19, _tmp_8.toLong())
        statement.bindLong(20, entity.openCount.toLong())
        val _tmp_9: Int = if (entity.isMusic) 1 else 0
        statement.bindLong(21, _tmp_9.toLong())
        statement.bindLong(22, entity.drawerOrder.toLong())
      }
    }
    // Only the key fields of the entity are read, so the other fields of the entity play no part
    // in which row is deleted.
    this.__deleteAdapterOfAppEntity = object : EntityDeleteOrUpdateAdapter<AppEntity>() {
      protected override fun createQuery(): String =
          "DELETE FROM `apps` WHERE `packageName` = ? AND `userSerial` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AppEntity) {
        statement.bindText(1, entity.packageName)
        statement.bindLong(2, entity.userSerial)
      }
    }
    // Only drawerOrder is written, and the row is matched on packageName and userSerial. A pair
    // with no row updates nothing. OR ABORT rolls back just this statement on a constraint
    // failure.
    this.__updateAdapterOfDrawerOrderUpdateAsAppEntity = object : EntityDeleteOrUpdateAdapter<DrawerOrderUpdate>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `apps` SET `drawerOrder` = ? WHERE `packageName` = ? AND `userSerial` = ?"

      // drawerOrder goes to index 1 because its placeholder in SET comes before the two in WHERE.
      protected override fun bind(statement: SQLiteStatement, entity: DrawerOrderUpdate) {
        statement.bindLong(1, entity.drawerOrder.toLong())
        statement.bindText(2, entity.packageName)
        statement.bindLong(3, entity.userSerial)
      }
    }
  }

  public companion object {
    /**
     * Empty because every column maps to a String, Long, Int or Boolean that binds directly.
     */
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()

    // Entry points that pair each query's SQL with the body that runs it on a connection.
    @JvmStatic
    public fun runGetPinnedApps(connection: SQLiteConnection): List<AppEntity> =
        getPinnedApps("SELECT * FROM apps WHERE isPinned = 1 AND isHidden = 0 ORDER BY COALESCE(userName, appName) COLLATE NOCASE ASC", connection)

    @JvmStatic
    public fun runGetSearchableApps(connection: SQLiteConnection): List<AppEntity> =
        getSearchableApps("SELECT * FROM apps WHERE isHidden = 0 ORDER BY COALESCE(userName, appName) COLLATE NOCASE ASC", connection)

    /**
     * Hidden apps are not filtered out here, unlike the pinned, new and searchable lists.
     */
    @JvmStatic
    public fun runGetBlockedApps(connection: SQLiteConnection): List<AppEntity> =
        getBlockedApps("SELECT * FROM apps WHERE isBlocked = 1 ORDER BY COALESCE(userName, appName) COLLATE NOCASE ASC", connection)

    @JvmStatic
    public fun runGetNewApps(connection: SQLiteConnection): List<AppEntity> =
        getNewApps("SELECT * FROM apps WHERE isNew = 1 AND isHidden = 0 ORDER BY COALESCE(userName, appName) COLLATE NOCASE ASC", connection)

    /**
     * SQLite treats a negative LIMIT as no limit, so limit = -1 returns every work-profile app.
     */
    @JvmStatic
    public fun runGetTopWorkAppsByUsage(limit: Int, connection: SQLiteConnection): List<AppEntity> =
        getTopWorkAppsByUsage("SELECT * FROM apps WHERE isWorkProfile = 1 ORDER BY usage DESC LIMIT ?", limit, connection)

    /**
     * SUM over no matching rows gives SQL NULL, which comes back as null rather than 0.
     */
    @JvmStatic
    public fun runGetTotalWorkUsage(connection: SQLiteConnection): Long? =
        getTotalWorkUsage("SELECT SUM(usage) FROM apps WHERE isWorkProfile = 1", connection)

    @JvmStatic
    public fun runUpsertApp(impl: AppDao_Impl, entity: AppEntity, connection: SQLiteConnection): Unit =
        upsertApp(impl, entity, connection)

    @JvmStatic
    public fun runUpdateSystemFlag(packageName: String, isSystemApp: Boolean, userSerial: Long, connection: SQLiteConnection): Unit =
        updateSystemFlag("UPDATE apps SET isSystemApp = ? WHERE packageName = ? AND userSerial = ?", isSystemApp, packageName, userSerial, connection)

    /**
     * Unlike getRadialApps this keeps hidden apps. Rows with inCircle 0 or less are left out.
     * Example: rows with inCircle 2, 1, 1 come back as the two 1s, tie broken by display name,
     * then the 2.
     */
    @JvmStatic
    public fun runGetRadialAppsSnapshot(connection: SQLiteConnection): List<AppEntity> =
        getRadialAppsSnapshot("SELECT * FROM apps WHERE inCircle > 0 ORDER BY inCircle ASC, COALESCE(userName, appName) COLLATE NOCASE ASC", connection)

    @JvmStatic
    public fun runGetTotalPersonalUsage(connection: SQLiteConnection): Long? =
        getTotalPersonalUsage("SELECT SUM(usage) FROM apps WHERE isWorkProfile = 0", connection)

    @JvmStatic
    public fun runGetFocusModeApps(connection: SQLiteConnection): List<AppEntity> =
        getFocusModeApps("SELECT * FROM apps WHERE isFocusMode = 1 ORDER BY COALESCE(userName, appName) COLLATE NOCASE ASC", connection)

    /**
     * Matches category as a substring of the stored categories text, so "Game" also matches a row
     * holding "Games". A % or _ inside category acts as a wildcard, and SQLite's LIKE ignores
     * ASCII case.
     */
    @JvmStatic
    public fun runGetAppsInCategory(connection: SQLiteConnection, category: String): List<AppEntity> =
        getAppsInCategory("SELECT * FROM apps WHERE categories LIKE '%' || ? || '%' AND isHidden = 0 AND isIgnored = 0 ORDER BY COALESCE(userName, appName) COLLATE NOCASE ASC", category, connection)

    @JvmStatic
    public fun runUpdateLimitStatus(packageName: String, limited: Int, userSerial: Long, connection: SQLiteConnection): Unit =
        updateLimitStatus("UPDATE apps SET isLimited = ? WHERE packageName = ? AND userSerial = ?", limited, packageName, userSerial, connection)

    /**
     * The increment runs inside SQLite in one statement, so the current value need not be read
     * first. Reading it back through toInt() keeps only the low 32 bits.
     */
    @JvmStatic
    public fun runIncrementOpenCount(packageName: String, userSerial: Long, connection: SQLiteConnection): Unit =
        incrementOpenCount("UPDATE apps SET openCount = openCount + 1 WHERE packageName = ? AND userSerial = ?", packageName, userSerial, connection)

    /**
     * Sorts by the rename when one is set, else by appName, folding ASCII case only. A row renamed
     * "mail" with appName "Zebra" sorts among the m's.
     */
    @JvmStatic
    public fun runGetApps(connection: SQLiteConnection): List<AppEntity> =
        getApps("SELECT * FROM apps ORDER BY COALESCE(userName, appName) COLLATE NOCASE ASC", connection)

    /**
     * NOT turns 0 into 1 and any non-zero value into 0, so the flag flips without being read
     * first. A pair with no row is left unchanged.
     */
    @JvmStatic
    public fun runUpdateFocusModeStatus(packageName: String, userSerial: Long, connection: SQLiteConnection): Unit =
        updateFocusModeStatus("UPDATE apps SET isFocusMode = NOT isFocusMode WHERE packageName = ? AND userSerial = ?", packageName, userSerial, connection)

    @JvmStatic
    public fun runGetTopAppsByUsage(limit: Int, connection: SQLiteConnection): List<AppEntity> =
        getTopAppsByUsage("SELECT * FROM apps ORDER BY usage DESC LIMIT ?", limit, connection)

    @JvmStatic
    public fun runToggleMusicStatus(packageName: String, userSerial: Long, connection: SQLiteConnection): Unit =
        toggleMusicStatus("UPDATE apps SET isMusic = NOT isMusic WHERE packageName = ? AND userSerial = ?", packageName, userSerial, connection)

    /**
     * userName is non-null here, so this path can set a rename but cannot clear it back to null.
     */
    @JvmStatic
    public fun runUpdateRename(userName: String, packageName: String, userSerial: Long, connection: SQLiteConnection): Unit =
        updateRename("UPDATE apps SET userName = ? WHERE packageName = ? AND userSerial = ?", userName, packageName, userSerial, connection)

    @JvmStatic
    public fun runUpdateFriction(packageName: String, delay: Int, userSerial: Long, connection: SQLiteConnection): Unit =
        updateFriction("UPDATE apps SET frictionDelay = ? WHERE packageName = ? AND userSerial = ?", delay, packageName, userSerial, connection)

    @JvmStatic
    public fun runGetRadialApps(connection: SQLiteConnection): List<AppEntity> =
        getRadialApps("SELECT * FROM apps WHERE inCircle > 0 AND isHidden = 0 ORDER BY inCircle ASC, COALESCE(userName, appName) COLLATE NOCASE ASC", connection)

    @JvmStatic
    public fun runGetTopPersonalAppsByUsage(limit: Int, connection: SQLiteConnection): List<AppEntity> =
        getTopPersonalAppsByUsage("SELECT * FROM apps WHERE isWorkProfile = 0 ORDER BY usage DESC LIMIT ?", limit, connection)

    @JvmStatic
    public fun runUpdateAppCategories(categories: String, packageName: String, userSerial: Long, connection: SQLiteConnection): Unit =
        updateAppCategories("UPDATE apps SET categories = ? WHERE packageName = ? AND userSerial = ?", categories, packageName, userSerial, connection)

    @JvmStatic
    public fun runGetApp(packageName: String, userSerial: Long, connection: SQLiteConnection): AppEntity? =
        getApp("SELECT * FROM apps WHERE packageName = ? AND userSerial = ? LIMIT 1", packageName, userSerial, connection)

    @JvmStatic
    public fun runUpdatePinStatus(packageName: String, userSerial: Long, connection: SQLiteConnection): Unit =
        updatePinStatus("UPDATE apps SET isPinned = NOT isPinned WHERE packageName = ? AND userSerial = ?", packageName, userSerial, connection)

    @JvmStatic
    public fun runDeleteApp(impl: AppDao_Impl, entity: AppEntity, connection: SQLiteConnection): Unit =
        deleteApp(impl, entity, connection)

    @JvmStatic
    public fun runUpdateBlockStatus(packageName: String, blocked: Boolean, userSerial: Long, connection: SQLiteConnection): Unit =
        updateBlockStatus("UPDATE apps SET isBlocked = ? WHERE packageName = ? AND userSerial = ?", blocked, packageName, userSerial, connection)

    /**
     * Counts every row, hidden and ignored ones included.
     */
    @JvmStatic
    public fun runGetAppCount(connection: SQLiteConnection): Int =
        getAppCount("SELECT COUNT(*) FROM apps", connection)

    @JvmStatic
    public fun runSetAppFolder(folder: String, packageName: String, userSerial: Long, connection: SQLiteConnection): Unit =
        setAppFolder("UPDATE apps SET folder = ? WHERE packageName = ? AND userSerial = ?", folder, packageName, userSerial, connection)

    @JvmStatic
    public fun runDeleteByPackageNameAndUser(packageName: String, userSerial: Long, connection: SQLiteConnection): Unit =
        deleteByPackageNameAndUser("DELETE FROM apps WHERE packageName = ? AND userSerial = ?", packageName, userSerial, connection)

    /**
     * The delete adapter belongs to an instance, so the static entry point needs impl to reach it.
     */
    private fun deleteApp(impl: AppDao_Impl, entity: AppEntity, connection: SQLiteConnection) {
      impl.__deleteAdapterOfAppEntity.handle(connection, entity)
    }

    /**
     * A single step runs the DELETE. Matching no row is not an error.
     */
    private fun deleteByPackageNameAndUser(sql: String, packageName: String, userSerial: Long, connection: SQLiteConnection) {
      val statement: SQLiteStatement = connection.prepare(sql)
      try {
        statement.bindText(1, packageName)
        statement.bindLong(2, userSerial)
        statement.step()
      } finally {
        statement.close()
      }
    }

    /**
     * Column indexes are looked up by name once, before stepping. A missing column throws before
     * any row is read.
     */
    private fun getAllApps(sql: String, connection: SQLiteConnection): List<AppEntity> {
      val statement: SQLiteStatement = connection.prepare(sql)
      try {
        val cursorIndexOfPackageName: Int = getColumnIndexOrThrow(statement, "packageName")
        val cursorIndexOfUserSerial: Int = getColumnIndexOrThrow(statement, "userSerial")
        val cursorIndexOfAppName: Int = getColumnIndexOrThrow(statement, "appName")
        val cursorIndexOfIsFocusMode: Int = getColumnIndexOrThrow(statement, "isFocusMode")
        val cursorIndexOfIsBlocked: Int = getColumnIndexOrThrow(statement, "isBlocked")
        val cursorIndexOfIsLimited: Int = getColumnIndexOrThrow(statement, "isLimited")
        val cursorIndexOfIsHidden: Int = getColumnIndexOrThrow(statement, "isHidden")
        val cursorIndexOfIsPinned: Int = getColumnIndexOrThrow(statement, "isPinned")
        val cursorIndexOfFrictionDelay: Int = getColumnIndexOrThrow(statement, "frictionDelay")
        val cursorIndexOfUsage: Int = getColumnIndexOrThrow(statement, "usage")
        val cursorIndexOfInCircle: Int = getColumnIndexOrThrow(statement, "inCircle")
        val cursorIndexOfFolder: Int = getColumnIndexOrThrow(statement, "folder")
        val cursorIndexOfUserName: Int = getColumnIndexOrThrow(statement, "userName")
        val cursorIndexOfIsIgnored: Int = getColumnIndexOrThrow(statement, "isIgnored")
        val cursorIndexOfIsSystemApp: Int = getColumnIndexOrThrow(statement, "isSystemApp")
        val cursorIndexOfIsWorkProfile: Int = getColumnIndexOrThrow(statement, "isWorkProfile")
        val cursorIndexOfCategories: Int = getColumnIndexOrThrow(statement, "categories")
        val cursorIndexOfIsClonedApp: Int = getColumnIndexOrThrow(statement, "isClonedApp")
        val cursorIndexOfIsNew: Int = getColumnIndexOrThrow(statement, "isNew")
        val cursorIndexOfOpenCount: Int = getColumnIndexOrThrow(statement, "openCount")
        val cursorIndexOfIsMusic: Int = getColumnIndexOrThrow(statement, "isMusic")
        val cursorIndexOfDrawerOrder: Int = getColumnIndexOrThrow(statement, "drawerOrder")
        val result: MutableList<AppEntity> = mutableListOf()
        while (statement.step()) {
          val packageName: String = statement.getText(cursorIndexOfPackageName)
          val userSerial: Long = statement.getLong(cursorIndexOfUserSerial)
          val appName: String = statement.getText(cursorIndexOfAppName)
          // Any non-zero stored value reads as true, not just 1.
          val isFocusMode: Boolean = statement.getLong(cursorIndexOfIsFocusMode).toInt() != 0
          val isBlocked: Boolean = statement.getLong(cursorIndexOfIsBlocked).toInt() != 0
          // getLong(...).toInt() keeps only the low 32 bits, so a stored value outside Int range
          // wraps.
          val isLimited: Int = statement.getLong(cursorIndexOfIsLimited).toInt()
          val isHidden: Boolean = statement.getLong(cursorIndexOfIsHidden).toInt() != 0
          val isPinned: Boolean = statement.getLong(cursorIndexOfIsPinned).toInt() != 0
          val frictionDelay: Int = statement.getLong(cursorIndexOfFrictionDelay).toInt()
          val usage: Long = statement.getLong(cursorIndexOfUsage)
          val inCircle: Int = statement.getLong(cursorIndexOfInCircle).toInt()
          val folder: String = statement.getText(cursorIndexOfFolder)
          // Checked with isNull first because userName is nullable. The other text columns are
          // read straight into non-null Strings.
          val userName: String? = if (statement.isNull(cursorIndexOfUserName)) null else statement.getText(cursorIndexOfUserName)
          val isIgnored: Boolean = statement.getLong(cursorIndexOfIsIgnored).toInt() != 0
          val isSystemApp: Boolean = statement.getLong(cursorIndexOfIsSystemApp).toInt() != 0
          val isWorkProfile: Boolean = statement.getLong(cursorIndexOfIsWorkProfile).toInt() != 0
          val categories: String = statement.getText(cursorIndexOfCategories)
          val isClonedApp: Boolean = statement.getLong(cursorIndexOfIsClonedApp).toInt() != 0
          val isNew: Boolean = statement.getLong(cursorIndexOfIsNew).toInt() != 0
          val openCount: Int = statement.getLong(cursorIndexOfOpenCount).toInt()
          val isMusic: Boolean = statement.getLong(cursorIndexOfIsMusic).toInt() != 0
          val drawerOrder: Int = statement.getLong(cursorIndexOfDrawerOrder).toInt()
          result.add(AppEntity(packageName, userSerial, appName, isFocusMode, isBlocked, isLimited, isHidden, isPinned,
              frictionDelay, usage, inCircle, folder, userName, isIgnored, isSystemApp, isWorkProfile, categories,
              isClonedApp, isNew, openCount, isMusic, drawerOrder))
        }
        return result
      } finally {
        // Runs even when a column lookup or an entity build throws, so the statement is always
        // released.
        statement.close()
      }
    }

    /**
     * Yields at most one row and returns null when no row matches the packageName and userSerial
     * pair.
     */
    private fun getApp(sql: String, packageName: String, userSerial: Long, connection: SQLiteConnection): AppEntity? {
      val statement: SQLiteStatement = connection.prepare(sql)
      try {
        // Binding before the column lookups is fine because nothing executes until step.
        statement.bindText(1, packageName)
        statement.bindLong(2, userSerial)
        val cursorIndexOfPackageName: Int = getColumnIndexOrThrow(statement, "packageName")
        val cursorIndexOfUserSerial: Int = getColumnIndexOrThrow(statement, "userSerial")
        val cursorIndexOfAppName: Int = getColumnIndexOrThrow(statement, "appName")
        val cursorIndexOfIsFocusMode: Int = getColumnIndexOrThrow(statement, "isFocusMode")
        val cursorIndexOfIsBlocked: Int = getColumnIndexOrThrow(statement, "isBlocked")
        val cursorIndexOfIsLimited: Int = getColumnIndexOrThrow(statement, "isLimited")
        val cursorIndexOfIsHidden: Int = getColumnIndexOrThrow(statement, "isHidden")
        val cursorIndexOfIsPinned: Int = getColumnIndexOrThrow(statement, "isPinned")
        val cursorIndexOfFrictionDelay: Int = getColumnIndexOrThrow(statement, "frictionDelay")
        val cursorIndexOfUsage: Int = getColumnIndexOrThrow(statement, "usage")
        val cursorIndexOfInCircle: Int = getColumnIndexOrThrow(statement, "inCircle")
        val cursorIndexOfFolder: Int = getColumnIndexOrThrow(statement, "folder")
        val cursorIndexOfUserName: Int = getColumnIndexOrThrow(statement, "userName")
        val cursorIndexOfIsIgnored: Int = getColumnIndexOrThrow(statement, "isIgnored")
        val cursorIndexOfIsSystemApp: Int = getColumnIndexOrThrow(statement, "isSystemApp")
        val cursorIndexOfIsWorkProfile: Int = getColumnIndexOrThrow(statement, "isWorkProfile")
        val cursorIndexOfCategories: Int = getColumnIndexOrThrow(statement, "categories")
        val cursorIndexOfIsClonedApp: Int = getColumnIndexOrThrow(statement, "isClonedApp")
        val cursorIndexOfIsNew: Int = getColumnIndexOrThrow(statement, "isNew")
        val cursorIndexOfOpenCount: Int = getColumnIndexOrThrow(statement, "openCount")
        val cursorIndexOfIsMusic: Int = getColumnIndexOrThrow(statement, "isMusic")
        val cursorIndexOfDrawerOrder: Int = getColumnIndexOrThrow(statement, "drawerOrder")
        // Assigned exactly once on either branch, so it can stay a val.
        val result: AppEntity?
        if (statement.step()) {
          val rowPackageName: String = statement.getText(cursorIndexOfPackageName)
          val rowUserSerial: Long = statement.getLong(cursorIndexOfUserSerial)
          val appName: String = statement.getText(cursorIndexOfAppName)
          val isFocusMode: Boolean = statement.getLong(cursorIndexOfIsFocusMode).toInt() != 0
          val isBlocked: Boolean = statement.getLong(cursorIndexOfIsBlocked).toInt() != 0
          val isLimited: Int = statement.getLong(cursorIndexOfIsLimited).toInt()
          val isHidden: Boolean = statement.getLong(cursorIndexOfIsHidden).toInt() != 0
          val isPinned: Boolean = statement.getLong(cursorIndexOfIsPinned).toInt() != 0
          val frictionDelay: Int = statement.getLong(cursorIndexOfFrictionDelay).toInt()
          val usage: Long = statement.getLong(cursorIndexOfUsage)
          val inCircle: Int = statement.getLong(cursorIndexOfInCircle).toInt()
          val folder: String = statement.getText(cursorIndexOfFolder)
          val userName: String? = if (statement.isNull(cursorIndexOfUserName)) null else statement.getText(cursorIndexOfUserName)
          val isIgnored: Boolean = statement.getLong(cursorIndexOfIsIgnored).toInt() != 0
          val isSystemApp: Boolean = statement.getLong(cursorIndexOfIsSystemApp).toInt() != 0
          val isWorkProfile: Boolean = statement.getLong(cursorIndexOfIsWorkProfile).toInt() != 0
          val categories: String = statement.getText(cursorIndexOfCategories)
          val isClonedApp: Boolean = statement.getLong(cursorIndexOfIsClonedApp).toInt() != 0
          val isNew: Boolean = statement.getLong(cursorIndexOfIsNew).toInt() != 0
          val openCount: Int = statement.getLong(cursorIndexOfOpenCount).toInt()
          val isMusic: Boolean = statement.getLong(cursorIndexOfIsMusic).toInt() != 0
          val drawerOrder: Int = statement.getLong(cursorIndexOfDrawerOrder).toInt()
          result = AppEntity(rowPackageName, rowUserSerial, appName, isFocusMode, isBlocked, isLimited, isHidden,
              isPinned, frictionDelay, usage, inCircle, folder, userName, isIgnored, isSystemApp, isWorkProfile,
              categories, isClonedApp, isNew, openCount, isMusic, drawerOrder)
        } else {
          result = null
        }
        return result
      } finally {
        statement.close()
      }
    }
  }
}

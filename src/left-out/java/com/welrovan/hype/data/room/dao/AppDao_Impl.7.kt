/*
 * Reads and writes rows of an `apps` table through Room's SQLite connection API, with each row
 * keyed by package name plus user serial. Each statement-running method prepares a statement from
 * SQL text, binds arguments by 1-based index, steps it, and closes it in a `finally` block so the
 * statement is released even when binding or reading throws. List queries resolve every column
 * index by name once, then map each row into an `AppEntity`, turning stored integer flags into
 * Booleans by testing for nonzero. Short overloads hold the fixed SQL and hand it, with their
 * arguments, to the overload of the same name that takes SQL text. Single-value aggregate reads
 * return null both when no row comes back and when the value is SQL NULL.
 */
package com.welrovan.hype.data.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.welrovan.hype.data.room.model.AppEntity

/**
 * Implements `AppDao`; the class keeps no state besides the drawer-order update adapter, so every
 * call's effect depends only on its arguments and the connection passed in.
 */
@Suppress("UNCHECKED_CAST") 
public class AppDao_Impl : AppDao {
  /**
   * Room adapter that writes `DrawerOrderUpdate` objects onto rows of the app entity's table; only
   * `updateDrawerOrders` uses it.
   */
  private val __updateAdapterOfDrawerOrderUpdateAsAppEntity: EntityDeleteOrUpdateAdapter<DrawerOrderUpdate>

  /**
   * Binds `limit` to the first placeholder; any filtering and ordering comes from `_sql`. The
   * query must return every column looked up below, or `getColumnIndexOrThrow` throws before any
   * row is read. With no matching rows the result is an empty list, not null.
   */
  private fun getTopWorkAppsByUsage(_sql: String, limit: Int, _connection: SQLiteConnection): MutableList<AppEntity> {
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, limit.toLong())
      // Column positions are resolved once, before the loop, so each row is read by index rather
      // than by repeated name lookups.
      val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
      val _columnIndexOfUserSerial: Int = getColumnIndexOrThrow(_stmt, "userSerial")
      val _columnIndexOfAppName: Int = getColumnIndexOrThrow(_stmt, "appName")
      val _columnIndexOfIsFocusMode: Int = getColumnIndexOrThrow(_stmt, "isFocusMode")
      val _columnIndexOfIsBlocked: Int = getColumnIndexOrThrow(_stmt, "isBlocked")
      val _columnIndexOfIsLimited: Int = getColumnIndexOrThrow(_stmt, "isLimited")
      val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
      val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
      val _columnIndexOfFrictionDelay: Int = getColumnIndexOrThrow(_stmt, "frictionDelay")
      val _columnIndexOfUsage: Int = getColumnIndexOrThrow(_stmt, "usage")
      val _columnIndexOfInCircle: Int = getColumnIndexOrThrow(_stmt, "inCircle")
      val _columnIndexOfFolder: Int = getColumnIndexOrThrow(_stmt, "folder")
      val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "userName")
      val _columnIndexOfIsIgnored: Int = getColumnIndexOrThrow(_stmt, "isIgnored")
      val _columnIndexOfIsSystemApp: Int = getColumnIndexOrThrow(_stmt, "isSystemApp")
      val _columnIndexOfIsWorkProfile: Int = getColumnIndexOrThrow(_stmt, "isWorkProfile")
      val _columnIndexOfCategories: Int = getColumnIndexOrThrow(_stmt, "categories")
      val _columnIndexOfIsClonedApp: Int = getColumnIndexOrThrow(_stmt, "isClonedApp")
      val _columnIndexOfIsNew: Int = getColumnIndexOrThrow(_stmt, "isNew")
      val _columnIndexOfOpenCount: Int = getColumnIndexOrThrow(_stmt, "openCount")
      val _columnIndexOfIsMusic: Int = getColumnIndexOrThrow(_stmt, "isMusic")
      val _columnIndexOfDrawerOrder: Int = getColumnIndexOrThrow(_stmt, "drawerOrder")
      val _result: MutableList<AppEntity> = mutableListOf()
      // Each `step()` advances to the next row and returns false after the last one, ending the
      // loop.
      while (_stmt.step()) {
        val _item: AppEntity
        val _tmpPackageName: String
        _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
        val _tmpUserSerial: Long
        _tmpUserSerial = _stmt.getLong(_columnIndexOfUserSerial)
        val _tmpAppName: String
        _tmpAppName = _stmt.getText(_columnIndexOfAppName)
        val _tmpIsFocusMode: Boolean
        val _tmp: Int
        // Flags are stored as integers: a stored 1 maps to true, a stored 0 to false, and any
        // other nonzero value, such as 2, also maps to true.
        _tmp = _stmt.getLong(_columnIndexOfIsFocusMode).toInt()
        _tmpIsFocusMode = _tmp != 0
        val _tmpIsBlocked: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
        _tmpIsBlocked = _tmp_1 != 0
        val _tmpIsLimited: Int
        // Unlike the other flags, `isLimited` stays an `Int`, so a stored value such as 2 reaches
        // the entity unchanged; `getLimitedApps` treats any nonzero value as limited.
        _tmpIsLimited = _stmt.getLong(_columnIndexOfIsLimited).toInt()
        val _tmpIsHidden: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
        _tmpIsHidden = _tmp_2 != 0
        val _tmpIsPinned: Boolean
        val _tmp_3: Int
        _tmp_3 = _stmt.getLong(_columnIndexOfIsPinned).toInt()
        _tmpIsPinned = _tmp_3 != 0
        val _tmpFrictionDelay: Int
        _tmpFrictionDelay = _stmt.getLong(_columnIndexOfFrictionDelay).toInt()
        val _tmpUsage: Long
        _tmpUsage = _stmt.getLong(_columnIndexOfUsage)
        val _tmpInCircle: Int
        // `inCircle` is the column that `updateRadialOrder` writes and `getMaxRadialOrder`
        // aggregates.
        _tmpInCircle = _stmt.getLong(_columnIndexOfInCircle).toInt()
        val _tmpFolder: String
        // Read with no null check, so the mapping relies on `folder` never being NULL in these
        // rows.
        _tmpFolder = _stmt.getText(_columnIndexOfFolder)
        // `userName` is the only column checked with `isNull` before reading, so only it can reach
        // the entity as null.
        val _tmpUserName: String?
        if (_stmt.isNull(_columnIndexOfUserName)) {
          _tmpUserName = null
        } else {
          _tmpUserName = _stmt.getText(_columnIndexOfUserName)
        }
        val _tmpIsIgnored: Boolean
        val _tmp_4: Int
        _tmp_4 = _stmt.getLong(_columnIndexOfIsIgnored).toInt()
        _tmpIsIgnored = _tmp_4 != 0
        val _tmpIsSystemApp: Boolean
        val _tmp_5: Int
        _tmp_5 = _stmt.getLong(_columnIndexOfIsSystemApp).toInt()
        _tmpIsSystemApp = _tmp_5 != 0
        val _tmpIsWorkProfile: Boolean
        val _tmp_6: Int
        _tmp_6 = _stmt.getLong(_columnIndexOfIsWorkProfile).toInt()
        _tmpIsWorkProfile = _tmp_6 != 0
        val _tmpCategories: String
        _tmpCategories = _stmt.getText(_columnIndexOfCategories)
        val _tmpIsClonedApp: Boolean
        val _tmp_7: Int
        _tmp_7 = _stmt.getLong(_columnIndexOfIsClonedApp).toInt()
        _tmpIsClonedApp = _tmp_7 != 0
        val _tmpIsNew: Boolean
        val _tmp_8: Int
        _tmp_8 = _stmt.getLong(_columnIndexOfIsNew).toInt()
        _tmpIsNew = _tmp_8 != 0
        val _tmpOpenCount: Int
        _tmpOpenCount = _stmt.getLong(_columnIndexOfOpenCount).toInt()
        val _tmpIsMusic: Boolean
        val _tmp_9: Int
        _tmp_9 = _stmt.getLong(_columnIndexOfIsMusic).toInt()
        _tmpIsMusic = _tmp_9 != 0
        val _tmpDrawerOrder: Int
        _tmpDrawerOrder = _stmt.getLong(_columnIndexOfDrawerOrder).toInt()
        // Arguments are passed by position, so their order must match the `AppEntity` constructor
        // parameters exactly.
        _item = AppEntity(_tmpPackageName,_tmpUserSerial,_tmpAppName,_tmpIsFocusMode,_tmpIsBlocked,_tmpIsLimited,_tmpIsHidden,_tmpIsPinned,_tmpFrictionDelay,_tmpUsage,_tmpInCircle,_tmpFolder,_tmpUserName,_tmpIsIgnored,_tmpIsSystemApp,_tmpIsWorkProfile,_tmpCategories,_tmpIsClonedApp,_tmpIsNew,_tmpOpenCount,_tmpIsMusic,_tmpDrawerOrder)
        _result.add(_item)
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Takes only the first row's first column: no row gives null, a SQL NULL gives null, and any
   * other value is returned as a `Long`.
   */
  private fun getTotalPersonalUsage(_sql: String, _connection: SQLiteConnection): Long? {
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: Long?
      if (_stmt.step()) {
        val _tmp: Long?
        if (_stmt.isNull(0)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(0)
        }
        _result = _tmp
      } else {
        _result = null
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Same single-value read as `getTotalPersonalUsage`. With `SELECT SUM(usage) FROM apps`, usages
   * of 30 and 12 give 42, while an empty table gives null, because SUM over no rows is NULL.
   */
  private fun getTotalUsage(_sql: String, _connection: SQLiteConnection): Long? {
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: Long?
      if (_stmt.step()) {
        val _tmp: Long?
        if (_stmt.isNull(0)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(0)
        }
        _result = _tmp
      } else {
        _result = null
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Same single-value read as `getTotalUsage`; a query that matches nothing yields null, not 0.
   */
  private fun getTotalWorkUsage(_sql: String, _connection: SQLiteConnection): Long? {
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: Long?
      if (_stmt.step()) {
        val _tmp: Long?
        if (_stmt.isNull(0)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(0)
        }
        _result = _tmp
      } else {
        _result = null
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Same column-to-`AppEntity` mapping as `getTopWorkAppsByUsage`, but binds no arguments, so
   * `_sql` must contain no placeholders.
   */
  private fun getWorkApps(_sql: String, _connection: SQLiteConnection): MutableList<AppEntity> {
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
      val _columnIndexOfUserSerial: Int = getColumnIndexOrThrow(_stmt, "userSerial")
      val _columnIndexOfAppName: Int = getColumnIndexOrThrow(_stmt, "appName")
      val _columnIndexOfIsFocusMode: Int = getColumnIndexOrThrow(_stmt, "isFocusMode")
      val _columnIndexOfIsBlocked: Int = getColumnIndexOrThrow(_stmt, "isBlocked")
      val _columnIndexOfIsLimited: Int = getColumnIndexOrThrow(_stmt, "isLimited")
      val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
      val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
      val _columnIndexOfFrictionDelay: Int = getColumnIndexOrThrow(_stmt, "frictionDelay")
      val _columnIndexOfUsage: Int = getColumnIndexOrThrow(_stmt, "usage")
      val _columnIndexOfInCircle: Int = getColumnIndexOrThrow(_stmt, "inCircle")
      val _columnIndexOfFolder: Int = getColumnIndexOrThrow(_stmt, "folder")
      val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "userName")
      val _columnIndexOfIsIgnored: Int = getColumnIndexOrThrow(_stmt, "isIgnored")
      val _columnIndexOfIsSystemApp: Int = getColumnIndexOrThrow(_stmt, "isSystemApp")
      val _columnIndexOfIsWorkProfile: Int = getColumnIndexOrThrow(_stmt, "isWorkProfile")
      val _columnIndexOfCategories: Int = getColumnIndexOrThrow(_stmt, "categories")
      val _columnIndexOfIsClonedApp: Int = getColumnIndexOrThrow(_stmt, "isClonedApp")
      val _columnIndexOfIsNew: Int = getColumnIndexOrThrow(_stmt, "isNew")
      val _columnIndexOfOpenCount: Int = getColumnIndexOrThrow(_stmt, "openCount")
      val _columnIndexOfIsMusic: Int = getColumnIndexOrThrow(_stmt, "isMusic")
      val _columnIndexOfDrawerOrder: Int = getColumnIndexOrThrow(_stmt, "drawerOrder")
      val _result: MutableList<AppEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: AppEntity
        val _tmpPackageName: String
        _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
        val _tmpUserSerial: Long
        _tmpUserSerial = _stmt.getLong(_columnIndexOfUserSerial)
        val _tmpAppName: String
        _tmpAppName = _stmt.getText(_columnIndexOfAppName)
        val _tmpIsFocusMode: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfIsFocusMode).toInt()
        _tmpIsFocusMode = _tmp != 0
        val _tmpIsBlocked: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
        _tmpIsBlocked = _tmp_1 != 0
        val _tmpIsLimited: Int
        _tmpIsLimited = _stmt.getLong(_columnIndexOfIsLimited).toInt()
        val _tmpIsHidden: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
        _tmpIsHidden = _tmp_2 != 0
        val _tmpIsPinned: Boolean
        val _tmp_3: Int
        _tmp_3 = _stmt.getLong(_columnIndexOfIsPinned).toInt()
        _tmpIsPinned = _tmp_3 != 0
        val _tmpFrictionDelay: Int
        _tmpFrictionDelay = _stmt.getLong(_columnIndexOfFrictionDelay).toInt()
        val _tmpUsage: Long
        _tmpUsage = _stmt.getLong(_columnIndexOfUsage)
        val _tmpInCircle: Int
        _tmpInCircle = _stmt.getLong(_columnIndexOfInCircle).toInt()
        val _tmpFolder: String
        _tmpFolder = _stmt.getText(_columnIndexOfFolder)
        val _tmpUserName: String?
        if (_stmt.isNull(_columnIndexOfUserName)) {
          _tmpUserName = null
        } else {
          _tmpUserName = _stmt.getText(_columnIndexOfUserName)
        }
        val _tmpIsIgnored: Boolean
        val _tmp_4: Int
        _tmp_4 = _stmt.getLong(_columnIndexOfIsIgnored).toInt()
        _tmpIsIgnored = _tmp_4 != 0
        val _tmpIsSystemApp: Boolean
        val _tmp_5: Int
        _tmp_5 = _stmt.getLong(_columnIndexOfIsSystemApp).toInt()
        _tmpIsSystemApp = _tmp_5 != 0
        val _tmpIsWorkProfile: Boolean
        val _tmp_6: Int
        _tmp_6 = _stmt.getLong(_columnIndexOfIsWorkProfile).toInt()
        _tmpIsWorkProfile = _tmp_6 != 0
        val _tmpCategories: String
        _tmpCategories = _stmt.getText(_columnIndexOfCategories)
        val _tmpIsClonedApp: Boolean
        val _tmp_7: Int
        _tmp_7 = _stmt.getLong(_columnIndexOfIsClonedApp).toInt()
        _tmpIsClonedApp = _tmp_7 != 0
        val _tmpIsNew: Boolean
        val _tmp_8: Int
        _tmp_8 = _stmt.getLong(_columnIndexOfIsNew).toInt()
        _tmpIsNew = _tmp_8 != 0
        val _tmpOpenCount: Int
        _tmpOpenCount = _stmt.getLong(_columnIndexOfOpenCount).toInt()
        val _tmpIsMusic: Boolean
        val _tmp_9: Int
        _tmp_9 = _stmt.getLong(_columnIndexOfIsMusic).toInt()
        _tmpIsMusic = _tmp_9 != 0
        val _tmpDrawerOrder: Int
        _tmpDrawerOrder = _stmt.getLong(_columnIndexOfDrawerOrder).toInt()
        _item = AppEntity(_tmpPackageName,_tmpUserSerial,_tmpAppName,_tmpIsFocusMode,_tmpIsBlocked,_tmpIsLimited,_tmpIsHidden,_tmpIsPinned,_tmpFrictionDelay,_tmpUsage,_tmpInCircle,_tmpFolder,_tmpUserName,_tmpIsIgnored,_tmpIsSystemApp,_tmpIsWorkProfile,_tmpCategories,_tmpIsClonedApp,_tmpIsNew,_tmpOpenCount,_tmpIsMusic,_tmpDrawerOrder)
        _result.add(_item)
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * `NOT isIgnored` turns 0 into 1 and any nonzero value into 0, so two calls restore a 0/1 flag.
   * If no row matches the package and serial, nothing changes.
   */
  private fun updateIgnoreStatus(packageName: String, userSerial: Long, _connection: SQLiteConnection): Unit =
      updateIgnoreStatus("UPDATE apps SET isIgnored = NOT isIgnored WHERE packageName = ? AND userSerial = ?",
      packageName, userSerial, _connection)

  /**
   * Binds the package name to placeholder 1 and the user serial to 2, so `_sql` must list them in
   * that order. The result of `step()` is not checked, and a statement matching no row completes
   * without error.
   */
  private fun incrementOpenCount(_sql: String, packageName: String, userSerial: Long, _connection: SQLiteConnection) {
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, packageName)
      _argIndex = 2
      _stmt.bindLong(_argIndex, userSerial)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Selects rows with any nonzero `isLimited`. Rows sort by `userName` when set and by `appName`
   * otherwise, ignoring case, so "beta" sorts before "Zeta".
   */
  private fun getLimitedApps(_connection: SQLiteConnection): List<AppEntity> =
      getLimitedApps("SELECT * FROM apps WHERE isLimited != 0 ORDER BY COALESCE(userName, appName) COLLATE NOCASE ASC",
      _connection)

  /**
   * The radial position is stored in the `inCircle` column. `radialOrder` is bound first because
   * it fills the SET placeholder, which comes before the WHERE placeholders.
   */
  private fun updateRadialOrder(packageName: String, radialOrder: Int, userSerial: Long, _connection: SQLiteConnection): Unit =
      updateRadialOrder("UPDATE apps SET inCircle = ? WHERE packageName = ? AND userSerial = ?", radialOrder,
      packageName, userSerial, _connection)

  /**
   * Sums `usage` across every row, whatever the user serial or profile.
   */
  private fun getTotalUsage(_connection: SQLiteConnection): Long? =
      getTotalUsage("SELECT SUM(usage) FROM apps", _connection)

  /**
   * Same package-and-serial binding as `incrementOpenCount`; what changes depends entirely on
   * `_sql`.
   */
  private fun markAppAsOpened(_sql: String, packageName: String, userSerial: Long, _connection: SQLiteConnection) {
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, packageName)
      _argIndex = 2
      _stmt.bindLong(_argIndex, userSerial)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Overwrites the stored usage with the given value rather than adding to it.
   */
  private fun updateUsage(usage: Long, packageName: String, userSerial: Long, _connection: SQLiteConnection): Unit =
      updateUsage("UPDATE apps SET usage = ? WHERE packageName = ? AND userSerial = ?", usage, packageName,
      userSerial, _connection)

  /**
   * Matches the folder by exact text equality, using the same case-insensitive display-name
   * ordering as the other list queries.
   */
  private fun getAppsForFolder(_connection: SQLiteConnection, folder: String): List<AppEntity> =
      getAppsForFolder("SELECT * FROM apps WHERE folder = ? ORDER BY COALESCE(userName, appName) COLLATE NOCASE ASC",
      folder, _connection)

  /**
   * Requires `isWorkProfile = 1`, `isHidden = 0` and `isIgnored = 0` exactly, so a flag stored as
   * 2 excludes the row here, even though the row mapping would read that value as true.
   */
  private fun getWorkApps(_connection: SQLiteConnection): List<AppEntity> =
      getWorkApps("SELECT * FROM apps WHERE isWorkProfile = 1 AND isHidden = 0 AND isIgnored = 0 ORDER BY COALESCE(userName, appName) COLLATE NOCASE ASC",
      _connection)

  /**
   * Requires `isMusic = 1` exactly; other nonzero values are not matched.
   */
  private fun getMusicApps(_connection: SQLiteConnection): List<AppEntity> =
      getMusicApps("SELECT * FROM apps WHERE isMusic = 1 ORDER BY COALESCE(userName, appName) COLLATE NOCASE ASC",
      _connection)

  /**
   * `NOT isHidden` flips the hidden flag in the same way `updateIgnoreStatus` flips the ignore
   * flag.
   */
  private fun toggleHiddenStatus(packageName: String, userSerial: Long, _connection: SQLiteConnection): Unit =
      toggleHiddenStatus("UPDATE apps SET isHidden = NOT isHidden WHERE packageName = ? AND userSerial = ?",
      packageName, userSerial, _connection)

  /**
   * Binds nothing and steps once, so `_sql` must be a single statement without placeholders.
   */
  private fun resetAllUsage(_sql: String, _connection: SQLiteConnection) {
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * `LIMIT 1` keeps at most one row, so a missing package and serial pair yields null rather than
   * an error.
   */
  private fun getAppByPackageAndUserAsync(packageName: String, userSerial: Long, _connection: SQLiteConnection): AppEntity? =
      getAppByPackageAndUserAsync("SELECT * FROM apps WHERE packageName = ? AND userSerial = ? LIMIT 1",
      packageName, userSerial, _connection)

  /**
   * Binding order is folder, package name, user serial, matching placeholders 1 to 3 in `_sql`.
   */
  private fun setAppFolder(_sql: String, folder: String, packageName: String, userSerial: Long, _connection: SQLiteConnection) {
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, folder)
      _argIndex = 2
      _stmt.bindText(_argIndex, packageName)
      _argIndex = 3
      _stmt.bindLong(_argIndex, userSerial)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * `COALESCE` turns the NULL that MAX gives for an empty table into 0. Values 1 and 3 give 3; no
   * rows gives 0.
   */
  private fun getMaxRadialOrder(_connection: SQLiteConnection): Int =
      getMaxRadialOrder("SELECT COALESCE(MAX(inCircle), 0) FROM apps", _connection)

  /**
   * Binds package name then user serial and runs the toggle SQL supplied by the overload above.
   */
  private fun toggleHiddenStatus(_sql: String, packageName: String, userSerial: Long, _connection: SQLiteConnection) {
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, packageName)
      _argIndex = 2
      _stmt.bindLong(_argIndex, userSerial)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Same package-and-serial binding; the change to the music flag is defined entirely by `_sql`.
   */
  private fun toggleMusicStatus(_sql: String, packageName: String, userSerial: Long, _connection: SQLiteConnection) {
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, packageName)
      _argIndex = 2
      _stmt.bindLong(_argIndex, userSerial)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Requires `isHidden = 1` exactly and uses the same case-insensitive display-name ordering.
   */
  private fun getHiddenApps(_connection: SQLiteConnection): List<AppEntity> =
      getHiddenApps("SELECT * FROM apps WHERE isHidden = 1 ORDER BY COALESCE(userName, appName) COLLATE NOCASE ASC",
      _connection)

  /**
   * Stores `categories` as a single text value, bound first, followed by the row's package name
   * and serial.
   */
  private fun updateAppCategories(_sql: String, categories: String, packageName: String, userSerial: Long,
      _connection: SQLiteConnection) {
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, categories)
      _argIndex = 2
      _stmt.bindText(_argIndex, packageName)
      _argIndex = 3
      _stmt.bindLong(_argIndex, userSerial)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * The Boolean is bound as 1 or 0, matching the integer form that the row mapping reads back with
   * a nonzero test.
   */
  private fun updateBlockStatus(_sql: String, isBlocked: Boolean, packageName: String, userSerial: Long,
      _connection: SQLiteConnection) {
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      val _tmp: Int = if (isBlocked) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 2
      _stmt.bindText(_argIndex, packageName)
      _argIndex = 3
      _stmt.bindLong(_argIndex, userSerial)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Uses the adapter of the passed `impl` rather than `this`. `handleMultiple` runs the adapter's
   * update once per list element on the given connection, and an empty list writes nothing.
   */
  private fun updateDrawerOrders(impl: AppDao_Impl, updates: List<DrawerOrderUpdate>,
      _connection: SQLiteConnection) {
    impl.__updateAdapterOfDrawerOrderUpdateAsAppEntity.handleMultiple(_connection, updates)
  }

  /**
   * Binds only the package name and serial, so `_sql` itself must decide the new focus-mode value.
   */
  private fun updateFocusModeStatus(_sql: String, packageName: String, userSerial: Long, _connection: SQLiteConnection) {
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, packageName)
      _argIndex = 2
      _stmt.bindLong(_argIndex, userSerial)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * The delay is bound first as a `Long`, then the package name and serial pick the row.
   */
  private fun updateFriction(_sql: String, frictionDelay: Int, packageName: String, userSerial: Long,
      _connection: SQLiteConnection) {
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, frictionDelay.toLong())
      _argIndex = 2
      _stmt.bindText(_argIndex, packageName)
      _argIndex = 3
      _stmt.bindLong(_argIndex, userSerial)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Runs the toggle SQL supplied by the short overload, binding the package name to placeholder 1
   * and the serial to placeholder 2.
   */
  private fun updateIgnoreStatus(_sql: String, packageName: String, userSerial: Long, _connection: SQLiteConnection) {
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, packageName)
      _argIndex = 2
      _stmt.bindLong(_argIndex, userSerial)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * `isLimited` is bound as given, so any integer level is stored, not just 0 or 1.
   */
  private fun updateLimitStatus(_sql: String, isLimited: Int, packageName: String, userSerial: Long,
      _connection: SQLiteConnection) {
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, isLimited.toLong())
      _argIndex = 2
      _stmt.bindText(_argIndex, packageName)
      _argIndex = 3
      _stmt.bindLong(_argIndex, userSerial)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Binds the package name and serial only; the change to the pin flag comes entirely from `_sql`.
   */
  private fun updatePinStatus(_sql: String, packageName: String, userSerial: Long, _connection: SQLiteConnection) {
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, packageName)
      _argIndex = 2
      _stmt.bindLong(_argIndex, userSerial)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }
}

/*
 * Turns the rows of a SQLite query into AppEntity objects, or into a single integer, over an
 * androidx.sqlite connection. Each of the three list readers takes SQL text and a connection,
 * prepares one statement, finds every expected column by name, then steps through the result and
 * builds one AppEntity per row. The row-mapping code is the same in all three, so only the SQL the
 * caller passes decides which apps come back. getMaxRadialOrder reads just the first column of the
 * first row and falls back to 0 when there is no row. Every method closes its statement in a
 * finally block and hands any Throwable to rethrow; the connection itself is never closed here, so
 * it must stay open for the whole call.
 */
package com.welrovan.hype.data.room.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.welrovan.hype.data.room.model.AppEntity

// Private query helpers that read AppEntity rows and the max radial order from a SQL connection.
@Suppress("UNCHECKED_CAST")
public class AppDao_Impl : AppDao {
  /**
   * Maps every row the given query returns into an AppEntity, and an empty result gives an empty
   * list. The query must select all twenty-two columns named below, because each lookup throws
   * when its column is absent. Extra columns are ignored, and columns may come in any order,
   * because indices are found by name.
   */
  private fun getMusicApps(_query: String, connection: SQLiteConnection): List<AppEntity> {
    val _sql: String = _query
    try {
      // The statement is prepared outside the inner try, so a failure here has no statement to
      // close and goes straight to the outer catch.
      val _stmt: SQLiteStatement = connection.prepare(_sql)
      try {
        // Indices are resolved once, before the loop, and reused for every row, so each name
        // lookup runs a single time per call no matter how many rows come back.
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
        // step() moves to the next row and returns false once rows run out, which ends the loop;
        // with no rows it returns false on the first call and the list stays empty.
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
          // Flags are stored as integers and read as Long. toInt() keeps only the low 32 bits,
          // then the != 0 test makes any nonzero value true, so 1 gives true and 0 gives false.
          _tmp = _stmt.getLong(_columnIndexOfIsFocusMode).toInt()
          _tmpIsFocusMode = _tmp != 0
          val _tmpIsBlocked: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
          _tmpIsBlocked = _tmp_1 != 0
          val _tmpIsLimited: Int
          // isLimited stays a plain Int instead of becoming a Boolean, so values other than 0 and
          // 1 pass through unchanged; a stored 2 arrives as 2.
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
          // usage and userSerial are the only numeric columns kept as full Long values; every
          // other number is narrowed to Int or turned into a Boolean.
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
          // Arguments are passed by position, so this order must match AppEntity's constructor
          // parameters. Swapping two values of the same type, such as isHidden and isPinned, would
          // still compile but would store each value in the other field.
          _item = AppEntity(_tmpPackageName,_tmpUserSerial,_tmpAppName,_tmpIsFocusMode,_tmpIsBlocked,_tmpIsLimited,_tmpIsHidden,_tmpIsPinned,_tmpFrictionDelay,_tmpUsage,_tmpInCircle,_tmpFolder,_tmpUserName,_tmpIsIgnored,_tmpIsSystemApp,_tmpIsWorkProfile,_tmpCategories,_tmpIsClonedApp,_tmpIsNew,_tmpOpenCount,_tmpIsMusic,_tmpDrawerOrder)
          _result.add(_item)
        }
        // Returning from inside the inner try still runs the finally block, so the statement is
        // closed before the list reaches the caller.
        return _result
      } finally {
        // Closing here releases the prepared statement on success and on any failure while
        // reading, including a missing column found by getColumnIndexOrThrow.
        _stmt.close()
      }
    } catch (_ex: Throwable) {
      // Any Throwable from preparing, reading or closing lands here and is passed to rethrow,
      // whose result is thrown, so a partly built list is never returned.
      throw rethrow(_ex)
    }
  }

  /**
   * Same column checks and row mapping as getMusicApps; which rows arrive depends only on the SQL
   * text the caller supplies.
   */
  private fun getLimitedApps(_query: String, connection: SQLiteConnection): List<AppEntity> {
    val _sql: String = _query
    try {
      val _stmt: SQLiteStatement = connection.prepare(_sql)
      try {
        // As in the other readers, every one of these lookups must succeed before any row is read,
        // so a single misnamed column fails the whole call, even on an empty table.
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
          // userSerial is read as a full Long with no narrowing, so large serial values survive
          // intact, unlike the Int columns below.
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
          // openCount is narrowed with toInt(), so a stored value above Int.MAX_VALUE wraps:
          // 3000000000 would come back as -1294967296.
          _tmpOpenCount = _stmt.getLong(_columnIndexOfOpenCount).toInt()
          val _tmpIsMusic: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsMusic).toInt()
          _tmpIsMusic = _tmp_9 != 0
          val _tmpDrawerOrder: Int
          // drawerOrder goes through the same Long-to-Int narrowing as openCount.
          _tmpDrawerOrder = _stmt.getLong(_columnIndexOfDrawerOrder).toInt()
          _item = AppEntity(_tmpPackageName,_tmpUserSerial,_tmpAppName,_tmpIsFocusMode,_tmpIsBlocked,_tmpIsLimited,_tmpIsHidden,_tmpIsPinned,_tmpFrictionDelay,_tmpUsage,_tmpInCircle,_tmpFolder,_tmpUserName,_tmpIsIgnored,_tmpIsSystemApp,_tmpIsWorkProfile,_tmpCategories,_tmpIsClonedApp,_tmpIsNew,_tmpOpenCount,_tmpIsMusic,_tmpDrawerOrder)
          _result.add(_item)
        }
        return _result
      } finally {
        // Runs whether the loop finished or threw, so no statement is left open by this method.
        _stmt.close()
      }
    } catch (_ex: Throwable) {
      // Failures take the same rethrow path as in the other readers, so callers see the same kind
      // of error from all three.
      throw rethrow(_ex)
    }
  }

  /**
   * Third copy of the same mapping. A change to AppEntity's columns or constructor must be made in
   * all three list readers, or they will build objects from different column sets.
   */
  private fun getNewApps(_query: String, connection: SQLiteConnection): List<AppEntity> {
    val _sql: String = _query
    try {
      val _stmt: SQLiteStatement = connection.prepare(_sql)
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
        // drawerOrder is the last of the twenty-two names, and its index feeds the final
        // constructor argument.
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
          // folder is read with getText and no null check, unlike userName, so the query is
          // expected to give it a value.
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
          // isNew, like the other flags, becomes true for any nonzero stored value.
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
          // Rows are appended in the order step() returns them, so any ordering comes from the SQL
          // alone.
          _result.add(_item)
        }
        return _result
      } finally {
        // Closing in finally covers both the normal return and any exception thrown while mapping
        // rows.
        _stmt.close()
      }
    } catch (_ex: Throwable) {
      throw rethrow(_ex)
    }
  }

  /**
   * Reads a single integer: the first column of the first result row, or 0 when the query returns
   * no rows. step() is called once, so any later rows are ignored, and the query should yield one
   * value, such as an aggregate.
   */
  private fun getMaxRadialOrder(_query: String, connection: SQLiteConnection): Int {
    val _sql: String = _query
    try {
      val _stmt: SQLiteStatement = connection.prepare(_sql)
      try {
        val _result: Int
        // This one step decides the case: true means a row exists, false means the result is
        // empty.
        if (_stmt.step()) {
          val _tmp: Int
          // Column 0 is read by position, not by name, so the wanted value must be the first
          // selected column. A Long above Int.MAX_VALUE wraps when narrowed; 2147483648 becomes
          // -2147483648.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          // An empty result is reported as 0, so callers cannot tell it apart from a stored value
          // of 0.
          _result = 0
        }
        return _result
      } finally {
        // The statement is closed after the single read, on both the row and no-row paths.
        _stmt.close()
      }
    } catch (_ex: Throwable) {
      // Errors from preparing or reading go to rethrow as in the list readers, so a failure never
      // comes back as a default 0.
      throw rethrow(_ex)
    }
  }
}

/*
 * Reads app records from a SQL connection and turns each result row into an AppEntity. Each of the
 * four private methods prepares the SQL it is given on the supplied connection, then finds the
 * positions of the 22 expected columns by name, once per call. It then steps through the rows,
 * building one entity per row, and closes the statement in a finally block. Their bodies are
 * identical, so which rows come back depends only on the sql string passed in. No state is shared
 * between calls, and each call owns its statement from prepare to close.
 */
package com.welrovan.hype.data.room.dao

import androidx.room.util.getColumnIndexOrThrow
import com.welrovan.hype.data.room.model.AppEntity
import unnamed.SqlConnection
import unnamed.SqlStatement

// Query helpers that run app-list SELECT statements on a connection and map each row to an AppEntity.
@Suppress("UNCHECKED_CAST", "LocalVariableName")
class AppDao_Impl : AppDao {
  /**
   * Returns the rows of sql as entities, in the order the statement yields them. No arguments are
   * bound to the statement here, so any filter or ordering must already be written into sql. An
   * empty result gives an empty list, never null.
   */
  private fun blockedAppsQuery(sql: String, connection: SqlConnection): List<AppEntity> {
    // prepare runs before the try, so if it throws there is no statement to close. Once it
    // succeeds, the finally block below closes the statement on every exit, including a throw from
    // one of the column lookups.
    val _stmt: SqlStatement = connection.prepare(sql)
    try {
      // Each lookup searches the result columns by name and throws when the name is absent, so the
      // SELECT must produce all 22 names listed here; their order in the SELECT does not matter. A
      // query such as "SELECT packageName, appName FROM ..." fails here before any row is read.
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
      // Filled one row at a time and handed back as a List; the caller receives this same list
      // object.
      val _result: MutableList<AppEntity> = mutableListOf()
      // step moves to the next row and returns false once the rows run out, so the body runs once
      // per result row and not at all for an empty result.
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
        // Flag columns are stored as integers and become Booleans by comparison with zero. A
        // stored 1 gives true, 0 gives false, and any other nonzero value, such as 2, also gives
        // true. The Long is narrowed to Int before the comparison.
        _tmp = _stmt.getLong(_columnIndexOfIsFocusMode).toInt()
        _tmpIsFocusMode = _tmp != 0
        val _tmpIsBlocked: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
        _tmpIsBlocked = _tmp_1 != 0
        val _tmpIsLimited: Int
        // isLimited is read as an Int and passed on as that number, unlike the true/false columns
        // around it, so a stored 3 reaches the entity as 3, not as true.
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
        // usage, like userSerial, keeps the full Long the driver returns. The other numeric
        // columns are narrowed with toInt.
        _tmpUsage = _stmt.getLong(_columnIndexOfUsage)
        val _tmpInCircle: Int
        _tmpInCircle = _stmt.getLong(_columnIndexOfInCircle).toInt()
        val _tmpFolder: String
        _tmpFolder = _stmt.getText(_columnIndexOfFolder)
        // userName is the only column checked for NULL before it is read, and a SQL NULL becomes
        // Kotlin null in the entity. packageName, appName, folder and categories are read with no
        // such check, into non-null String variables.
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
        // categories is read as a single text value and passed through as is; no splitting or
        // parsing happens here.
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
        // Arguments reach AppEntity by position, not by name, so they must follow the
        // constructor's parameter order. Ten are Booleans and five are Ints, so swapping two
        // same-typed parameters in AppEntity would still compile and would silently put, for
        // example, the isHidden value into isPinned.
        _item = AppEntity(_tmpPackageName,_tmpUserSerial,_tmpAppName,_tmpIsFocusMode,_tmpIsBlocked,_tmpIsLimited,_tmpIsHidden,_tmpIsPinned,_tmpFrictionDelay,_tmpUsage,_tmpInCircle,_tmpFolder,_tmpUserName,_tmpIsIgnored,_tmpIsSystemApp,_tmpIsWorkProfile,_tmpCategories,_tmpIsClonedApp,_tmpIsNew,_tmpOpenCount,_tmpIsMusic,_tmpDrawerOrder)
        _result.add(_item)
      }
      // The return sits inside try, so the finally block still runs after the list is complete.
      // The entities hold only Strings and primitive values read from the row, so they stay usable
      // after the statement is closed.
      return _result
    } finally {
      // Only the prepared statement is released here. The connection passed in stays open and
      // remains the caller's to manage.
      _stmt.close()
    }
  }

  /**
   * Follows the same steps as blockedAppsQuery line for line, so the rows it returns are decided
   * entirely by the sql argument. A change to the column list or to the mapping has to be made in
   * all four methods to keep them producing the same AppEntity shape.
   */
  private fun drawerAppsQuery(sql: String, connection: SqlConnection): List<AppEntity> {
    val _stmt: SqlStatement = connection.prepare(sql)
    try {
      // Indices are looked up once per call, before the loop, and every row reuses them. With N
      // rows that means 22 name lookups rather than 22 × N.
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
      // The whole result set is read before the method returns. There is no row limit, so every
      // matching row is held in memory at once.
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
        // inCircle is kept as the stored integer rather than turned into a Boolean, so values
        // other than 0 and 1 reach the entity unchanged.
        _tmpInCircle = _stmt.getLong(_columnIndexOfInCircle).toInt()
        val _tmpFolder: String
        _tmpFolder = _stmt.getText(_columnIndexOfFolder)
        // A NULL userName becomes null, while a non-NULL empty string stays an empty string, so
        // callers can tell the two apart.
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
        // openCount and drawerOrder are narrowed from Long to Int, the same way frictionDelay is.
        _tmpOpenCount = _stmt.getLong(_columnIndexOfOpenCount).toInt()
        val _tmpIsMusic: Boolean
        val _tmp_9: Int
        _tmp_9 = _stmt.getLong(_columnIndexOfIsMusic).toInt()
        _tmpIsMusic = _tmp_9 != 0
        val _tmpDrawerOrder: Int
        _tmpDrawerOrder = _stmt.getLong(_columnIndexOfDrawerOrder).toInt()
        // A new entity is built on every pass and none is reused, so each element of the list is a
        // separate object.
        _item = AppEntity(_tmpPackageName,_tmpUserSerial,_tmpAppName,_tmpIsFocusMode,_tmpIsBlocked,_tmpIsLimited,_tmpIsHidden,_tmpIsPinned,_tmpFrictionDelay,_tmpUsage,_tmpInCircle,_tmpFolder,_tmpUserName,_tmpIsIgnored,_tmpIsSystemApp,_tmpIsWorkProfile,_tmpCategories,_tmpIsClonedApp,_tmpIsNew,_tmpOpenCount,_tmpIsMusic,_tmpDrawerOrder)
        _result.add(_item)
      }
      // Rows come back in the order the statement produced them. Nothing here sorts by drawerOrder
      // or any other column.
      return _result
    } finally {
      // Closing in finally also covers a throw raised while reading a row, for example from
      // getText on a non-nullable column.
      _stmt.close()
    }
  }

  /**
   * Same mapping again. Which apps appear is set only by sql, not by any check here: isFocusMode
   * is read like every other column and is never used to skip a row.
   */
  private fun focusModeAppsQuery(sql: String, connection: SqlConnection): List<AppEntity> {
    val _stmt: SqlStatement = connection.prepare(sql)
    try {
      // Renaming any of these columns in the schema, for example drawerOrder, makes every call
      // throw at this block, even when the query would return no rows.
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
      // Each pass reads all 22 columns of the current row before moving on, so no value is read
      // after step has advanced past its row.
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
        // As in the other methods, zero maps to false and any nonzero stored value maps to true.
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
        // The argument order matches the other three methods, so all four build an identical
        // entity from an identical row.
        _item = AppEntity(_tmpPackageName,_tmpUserSerial,_tmpAppName,_tmpIsFocusMode,_tmpIsBlocked,_tmpIsLimited,_tmpIsHidden,_tmpIsPinned,_tmpFrictionDelay,_tmpUsage,_tmpInCircle,_tmpFolder,_tmpUserName,_tmpIsIgnored,_tmpIsSystemApp,_tmpIsWorkProfile,_tmpCategories,_tmpIsClonedApp,_tmpIsNew,_tmpOpenCount,_tmpIsMusic,_tmpDrawerOrder)
        _result.add(_item)
      }
      // The list is complete here. The statement's close in the finally block still runs before
      // the caller receives it.
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fourth copy of the same row-to-entity mapping. The rows it yields depend only on sql; isHidden
   * is read like every other column and filters nothing here.
   */
  private fun hiddenAppsQuery(sql: String, connection: SqlConnection): List<AppEntity> {
    val _stmt: SqlStatement = connection.prepare(sql)
    try {
      // The lookups are checked before any row is stepped, so a column mismatch surfaces as an
      // exception even on an empty table.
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
      // The loop ends when step returns false. A result with a single row produces a one-element
      // list.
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
        // Only this column may be NULL in the row mapping. Any other column holding NULL is read
        // without a check here.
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
        // Positional constructor call again; the order has to stay in step with AppEntity's
        // parameters.
        _item = AppEntity(_tmpPackageName,_tmpUserSerial,_tmpAppName,_tmpIsFocusMode,_tmpIsBlocked,_tmpIsLimited,_tmpIsHidden,_tmpIsPinned,_tmpFrictionDelay,_tmpUsage,_tmpInCircle,_tmpFolder,_tmpUserName,_tmpIsIgnored,_tmpIsSystemApp,_tmpIsWorkProfile,_tmpCategories,_tmpIsClonedApp,_tmpIsNew,_tmpOpenCount,_tmpIsMusic,_tmpDrawerOrder)
        _result.add(_item)
      }
      // Returned from inside try, so the finally close below still runs before the caller gets the
      // list.
      return _result
    } finally {
      // Only the statement is closed here; the connection that prepared it stays open for the
      // caller.
      _stmt.close()
    }
  }

}

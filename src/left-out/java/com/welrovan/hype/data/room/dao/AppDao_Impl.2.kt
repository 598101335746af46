/*
 * Reads app rows from SQL the caller supplies and turns them into AppEntity objects or a single
 * count. Each entity helper prepares the SQL on the connection it is given and binds any arguments
 * by position. It then finds the result columns by name and steps through the rows, reading each
 * column into a local and building an AppEntity through its positional constructor. The list
 * helpers return every row in query order, the single-row helper returns the first row or null,
 * and the count helper returns the first column of the first row or 0. No state is kept between
 * calls, and every helper closes its statement in a finally block whether it returns or throws.
 */
package com.welrovan.hype.data.room.dao

import androidx.room.util.getColumnIndexOrThrow
import com.welrovan.hype.data.room.model.AppEntity
import unnamed.sy4
import unnamed.yy4

/**
 * Implements AppDao through private helpers that take both the SQL text and the connection as
 * arguments, so the column names looked up below must appear in whatever SQL is passed in; the
 * class holds no fields.
 */
class AppDao_Impl : AppDao {

  /**
   * Runs SQL that has no bound arguments and maps every row to an AppEntity, keeping the order in
   * which the statement yields the rows; a query that matches nothing gives an empty list, not
   * null.
   */
  private fun queryApps(sql: String, connection: sy4): List<AppEntity> {
    // The statement is created before the try, so if prepare throws there is nothing to close;
    // once it exists, the finally block closes it on every exit path.
    val _stmt: yy4 = connection.prepare(sql)
    try {
      // Columns are found by name once per call, not once per row, so the SELECT may list them in
      // any order and may carry extra columns; getColumnIndexOrThrow throws if any of these names
      // is missing, which ends the call before any row is read.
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
      // Each true return from step() makes one more row current and the loop stops at the first
      // false, so the list gains exactly one entity per row.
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
        // Flags are read as a Long, narrowed to Int, then treated as true when non-zero: 1 and 2
        // both give true, and only 0 gives false. Narrowing keeps the low 32 bits, so a stored
        // 4294967296 becomes 0 and reads as false.
        _tmp = _stmt.getLong(_columnIndexOfIsFocusMode).toInt()
        _tmpIsFocusMode = _tmp != 0
        val _tmpIsBlocked: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
        _tmpIsBlocked = _tmp_1 != 0
        val _tmpIsLimited: Int
        // isLimited stays a plain Int instead of becoming a Boolean, so whatever number is stored,
        // such as 3, reaches AppEntity unchanged.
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
        // toInt() keeps the low 32 bits: a stored 5000 stays 5000, while 4294967297 would arrive
        // as 1.
        _tmpFrictionDelay = _stmt.getLong(_columnIndexOfFrictionDelay).toInt()
        val _tmpUsage: Long
        // usage, like userSerial, is kept as a Long and is never narrowed, unlike the other
        // numeric columns.
        _tmpUsage = _stmt.getLong(_columnIndexOfUsage)
        val _tmpInCircle: Int
        _tmpInCircle = _stmt.getLong(_columnIndexOfInCircle).toInt()
        val _tmpFolder: String
        _tmpFolder = _stmt.getText(_columnIndexOfFolder)
        // userName is the only column checked for SQL NULL before it is read; a NULL becomes
        // Kotlin null here, while every other column is read directly and passed to a non-null
        // constructor parameter.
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
        // Arguments are matched by position, so their order must follow AppEntity's constructor
        // exactly; many neighbours share a type (isHidden and isPinned are both Boolean), so a
        // reordered constructor could still compile and silently swap values.
        _item = AppEntity(_tmpPackageName,_tmpUserSerial,_tmpAppName,_tmpIsFocusMode,_tmpIsBlocked,_tmpIsLimited,_tmpIsHidden,_tmpIsPinned,_tmpFrictionDelay,_tmpUsage,_tmpInCircle,_tmpFolder,_tmpUserName,_tmpIsIgnored,_tmpIsSystemApp,_tmpIsWorkProfile,_tmpCategories,_tmpIsClonedApp,_tmpIsNew,_tmpOpenCount,_tmpIsMusic,_tmpDrawerOrder)
        _result.add(_item)
      }
      // Returning from inside the try still runs the finally block, so the statement is closed
      // after the whole list is built.
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Maps rows the same way as queryApps, but first binds folder to the first placeholder of the
   * SQL; no other placeholder is bound.
   */
  private fun queryAppsForFolder(
    sql: String,
    folder: String,
    connection: sy4,
  ): List<AppEntity> {
    val _stmt: yy4 = connection.prepare(sql)
    try {
      // Placeholder indices start at 1, so this is the first ? in the SQL text.
      var _argIndex: Int = 1
      // The value is bound before the column lookups and before the first step(), so it is in
      // place when the statement runs.
      _stmt.bindText(_argIndex, folder)
      // Looking up columns depends only on the shape of the SQL's result, not on the bound folder,
      // so the same names must exist even when no rows match.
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
      // No row is filtered in Kotlin; which apps appear, and in what order, is decided wholly by
      // the SQL and the bound folder.
      while (_stmt.step()) {
        val _item: AppEntity
        val _tmpPackageName: String
        _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
        val _tmpUserSerial: Long
        // userSerial is read at full Long width, the same width used when it is bound in
        // queryAppByPackageAndUserAsync.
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
        // folder is read as non-null text, so each returned entity carries the folder value stored
        // in its row.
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
      // A folder that matches no rows returns an empty list rather than null.
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Maps rows like queryApps after binding category as text to the first placeholder; any matching
   * of that value against stored data happens inside the SQL.
   */
  private fun queryAppsInCategory(
    sql: String,
    category: String,
    connection: sy4,
  ): List<AppEntity> {
    val _stmt: yy4 = connection.prepare(sql)
    try {
      var _argIndex: Int = 1
      // Only index 1 is bound, so the SQL is expected to use a single placeholder for the
      // category.
      _stmt.bindText(_argIndex, category)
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
      // The loop reads rows until step() returns false, so a category with three matching rows
      // yields a list of three entities.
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
        // categories arrives as one String and is passed to AppEntity as stored; no splitting
        // happens here.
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
      // As with the other list helpers, a category with no matches returns an empty list.
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Looks up at most one app by package name and user serial. The first row the statement yields
   * becomes the result, any later rows are ignored, and no row at all gives null.
   */
  private fun queryAppByPackageAndUserAsync(
    sql: String,
    packageName: String,
    userSerial: Long,
    connection: sy4,
  ): AppEntity? {
    val _stmt: yy4 = connection.prepare(sql)
    try {
      var _argIndex: Int = 1
      // packageName fills placeholder 1 and userSerial placeholder 2, so the SQL must name its
      // conditions in that order for each value to reach the right slot.
      _stmt.bindText(_argIndex, packageName)
      _argIndex = 2
      // bindLong takes the full Long, so the serial is matched without narrowing.
      _stmt.bindLong(_argIndex, userSerial)
      // Binding both values before the lookups means the statement is fully set up before step()
      // runs it.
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
      val _result: AppEntity?
      if (_stmt.step()) {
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
        // The row is mapped exactly as in the list helpers, including the nullable userName and
        // the non-zero test for each flag.
        _result = AppEntity(_tmpPackageName,_tmpUserSerial,_tmpAppName,_tmpIsFocusMode,_tmpIsBlocked,_tmpIsLimited,_tmpIsHidden,_tmpIsPinned,_tmpFrictionDelay,_tmpUsage,_tmpInCircle,_tmpFolder,_tmpUserName,_tmpIsIgnored,_tmpIsSystemApp,_tmpIsWorkProfile,_tmpCategories,_tmpIsClonedApp,_tmpIsNew,_tmpOpenCount,_tmpIsMusic,_tmpDrawerOrder)
      } else {
        // A query that matches nothing produces null instead of throwing, so callers must handle
        // the absent case.
        _result = null
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns the first column of the first row as an Int; column 0 is read by position, so the SQL
   * needs no particular column name and nothing is bound.
   */
  private fun queryAppCount(sql: String, connection: sy4): Int {
    val _stmt: yy4 = connection.prepare(sql)
    try {
      val _result: Int
      if (_stmt.step()) {
        val _tmp: Int
        // toInt() wraps values above Int.MAX_VALUE: 2147483648 becomes -2147483648, while 42 stays
        // 42.
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp
      } else {
        // An empty result maps to 0, so a caller cannot tell an empty result apart from a row
        // whose first column holds 0.
        _result = 0
      }
      return _result
    } finally {
      // The statement is closed here even when step() or getLong throws, so a failed count does
      // not leave it open.
      _stmt.close()
    }
  }
}

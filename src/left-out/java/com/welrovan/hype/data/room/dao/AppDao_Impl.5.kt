/*
 * Turns the rows of an app query into AppEntity objects, with four private helpers that share one
 * body. Each helper prepares the caller's SQL on the given SqlConnection and looks up the 22
 * column positions by name once. It then steps through the rows, converts integer flags to
 * Booleans and reads the nullable userName, and builds one AppEntity per row in result order. The
 * statement is closed in a finally block whether mapping succeeds or throws, while the connection
 * stays open for the caller. Since the bodies are the same, which rows come back depends only on
 * the SQL each caller passes.
 */
package com.welrovan.hype.data.room.dao

import androidx.room.util.getColumnIndexOrThrow
import com.welrovan.hype.data.room.model.AppEntity
import unnamed.SqlConnection
import unnamed.SqlStatement

// Private helpers that run a query on a connection and map each row of the app table to an
// AppEntity list.
public class AppDao_Impl : AppDao {

  /**
   * Runs _sql on _connection and returns one AppEntity per result row, in the order the statement
   * yields them. The method adds no filter of its own, so which apps count as personal is decided
   * entirely by the SQL string the caller passes.
   */
  private fun queryPersonalApps(_sql: String, _connection: SqlConnection): List<AppEntity> {
    // This method owns the prepared statement and releases it in the finally block below;
    // _connection is only borrowed and is never closed here.
    val _stmt: SqlStatement = _connection.prepare(_sql)
    try {
      // Positions are looked up by name before the row loop, so the SELECT may list its columns in
      // any order. If the result lacks any of these 22 names, the lookup throws before a single
      // row is read, and the finally block still closes the statement.
      val _columnIndexOfPackageName: Int =
          getColumnIndexOrThrow(_stmt, "packageName")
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
      // Rows are appended in stepping order with no sorting or de-duplication, so two rows with
      // the same packageName and userSerial both appear in the list.
      val _result: MutableList<AppEntity> = mutableListOf()
      // step() moves to the next row and returns false once none remain, so a query with no rows
      // skips the body and the method returns an empty list.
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
        // Flags are stored as integers, and any non-zero value reads as true: 1 and 2 both give
        // true, and only 0 gives false. The Long is narrowed to Int first, which keeps only its
        // low 32 bits, so a stored 4294967296 becomes 0 and reads as false.
        _tmp = _stmt.getLong(_columnIndexOfIsFocusMode).toInt()
        _tmpIsFocusMode = _tmp != 0
        val _tmpIsBlocked: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
        _tmpIsBlocked = _tmp_1 != 0
        val _tmpIsLimited: Int
        // Unlike the other is-prefixed columns, isLimited is kept as the raw Int and not compared
        // with zero, so a stored 3 reaches AppEntity as 3 rather than as true.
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
        // frictionDelay, inCircle, openCount and drawerOrder are narrowed from Long to Int with
        // toInt(), while userSerial and usage stay Long. A stored 2147483648 would therefore wrap
        // to -2147483648 in these Int fields.
        _tmpFrictionDelay = _stmt.getLong(_columnIndexOfFrictionDelay).toInt()
        val _tmpUsage: Long
        _tmpUsage = _stmt.getLong(_columnIndexOfUsage)
        val _tmpInCircle: Int
        _tmpInCircle = _stmt.getLong(_columnIndexOfInCircle).toInt()
        val _tmpFolder: String
        _tmpFolder = _stmt.getText(_columnIndexOfFolder)
        // userName is the only column checked for SQL NULL, which matches its String? type. The
        // other text columns (packageName, appName, folder and categories) are read straight into
        // non-null Strings.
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
        // categories is taken as one raw string; no splitting or parsing happens in this mapping.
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
        // The constructor is called positionally, so the arguments must match AppEntity's
        // parameter order exactly. Neighbouring parameters often share a type, such as isFocusMode
        // and isBlocked, or isHidden and isPinned. Swapping two of them would still compile but
        // would store values in the wrong fields.
        _item = AppEntity(_tmpPackageName,_tmpUserSerial,_tmpAppName,_tmpIsFocusMode,_tmpIsBlocked,_tmpIsLimited,_tmpIsHidden,_tmpIsPinned,_tmpFrictionDelay,_tmpUsage,_tmpInCircle,_tmpFolder,_tmpUserName,_tmpIsIgnored,_tmpIsSystemApp,_tmpIsWorkProfile,_tmpCategories,_tmpIsClonedApp,_tmpIsNew,_tmpOpenCount,_tmpIsMusic,_tmpDrawerOrder)
        _result.add(_item)
      }
      // The MutableList built above is returned typed as List, so callers get the same object
      // without being able to add to it through that type.
      return _result
    } finally {
      // Runs on every exit path, including a throw from a column lookup, a getter or the AppEntity
      // constructor, so the statement prepared above is closed whether the method returns or
      // throws.
      _stmt.close()
    }
  }

  /**
   * Same statement handling and row mapping as queryPersonalApps. Any pinned selection comes only
   * from _sql, and isPinned is decoded like every other flag rather than used to drop rows here.
   */
  private fun queryPinnedApps(_sql: String, _connection: SqlConnection): List<AppEntity> {
    // A new statement is prepared on every call and nothing is cached between calls, so the column
    // indices below are resolved again each time.
    val _stmt: SqlStatement = _connection.prepare(_sql)
    try {
      val _columnIndexOfPackageName: Int =
          getColumnIndexOrThrow(_stmt, "packageName")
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
      // drawerOrder is only read into the entity and plays no part in ordering. The list keeps
      // whatever row order the SQL produces, so any sort by drawerOrder has to be in the query's
      // ORDER BY.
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
        // A row whose isPinned is 0 still becomes an entity with isPinned false, because this loop
        // keeps every row the statement returns.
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
        // A NULL userName stays null in the entity; any non-NULL text, whatever its content, is
        // passed through from getText unchanged.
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
        // The argument list follows the same 22 columns as the lookups above. A new AppEntity
        // constructor parameter that has no default needs a lookup, a read and an argument here
        // and in the other three helpers.
        _item = AppEntity(_tmpPackageName,_tmpUserSerial,_tmpAppName,_tmpIsFocusMode,_tmpIsBlocked,_tmpIsLimited,_tmpIsHidden,_tmpIsPinned,_tmpFrictionDelay,_tmpUsage,_tmpInCircle,_tmpFolder,_tmpUserName,_tmpIsIgnored,_tmpIsSystemApp,_tmpIsWorkProfile,_tmpCategories,_tmpIsClonedApp,_tmpIsNew,_tmpOpenCount,_tmpIsMusic,_tmpDrawerOrder)
        _result.add(_item)
      }
      // With no rows, this returns the empty list created before the loop, never null.
      return _result
    } finally {
      // Closing here covers a throw from the loop as well as a normal return; the connection
      // passed in is left untouched.
      _stmt.close()
    }
  }

  /**
   * The body matches the two helpers above, so what makes the result radial lies wholly in _sql.
   * Given the same SQL and data, it returns the same rows in the same order as they would.
   */
  private fun queryRadialApps(_sql: String, _connection: SqlConnection): List<AppEntity> {
    val _stmt: SqlStatement = _connection.prepare(_sql)
    try {
      val _columnIndexOfPackageName: Int =
          getColumnIndexOrThrow(_stmt, "packageName")
      val _columnIndexOfUserSerial: Int = getColumnIndexOrThrow(_stmt, "userSerial")
      val _columnIndexOfAppName: Int = getColumnIndexOrThrow(_stmt, "appName")
      val _columnIndexOfIsFocusMode: Int = getColumnIndexOrThrow(_stmt, "isFocusMode")
      val _columnIndexOfIsBlocked: Int = getColumnIndexOrThrow(_stmt, "isBlocked")
      val _columnIndexOfIsLimited: Int = getColumnIndexOrThrow(_stmt, "isLimited")
      val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
      val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
      val _columnIndexOfFrictionDelay: Int = getColumnIndexOrThrow(_stmt, "frictionDelay")
      val _columnIndexOfUsage: Int = getColumnIndexOrThrow(_stmt, "usage")
      // inCircle is read as an Int and not tested against zero, so values other than 0 and 1 reach
      // AppEntity unchanged.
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
        // usage is copied as a full Long with no narrowing, so large totals keep their value,
        // unlike the Int columns read with toInt().
        _tmpUsage = _stmt.getLong(_columnIndexOfUsage)
        val _tmpInCircle: Int
        _tmpInCircle = _stmt.getLong(_columnIndexOfInCircle).toInt()
        val _tmpFolder: String
        _tmpFolder = _stmt.getText(_columnIndexOfFolder)
        // The isNull check must come before getText for this column, since the entity's userName
        // is the only field here that accepts null.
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
        // Positional arguments again; keep this list in step with the lookups above and with the
        // other three helpers when the entity changes.
        _item = AppEntity(_tmpPackageName,_tmpUserSerial,_tmpAppName,_tmpIsFocusMode,_tmpIsBlocked,_tmpIsLimited,_tmpIsHidden,_tmpIsPinned,_tmpFrictionDelay,_tmpUsage,_tmpInCircle,_tmpFolder,_tmpUserName,_tmpIsIgnored,_tmpIsSystemApp,_tmpIsWorkProfile,_tmpCategories,_tmpIsClonedApp,_tmpIsNew,_tmpOpenCount,_tmpIsMusic,_tmpDrawerOrder)
        _result.add(_item)
      }
      // The returned list is built once per call, so later writes to the table do not change a
      // list that has already been returned.
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Same mapping as the three helpers above. The result is a plain list read in one pass over the
   * statement, with no observation or later refresh, so it reflects the table only as it was while
   * these rows were stepped.
   */
  private fun queryRadialAppsSnapshot(_sql: String, _connection: SqlConnection):
      List<AppEntity> {
    // prepare is called outside the try block, so if it throws there is no statement yet and the
    // finally block does not run.
    val _stmt: SqlStatement = _connection.prepare(_sql)
    try {
      val _columnIndexOfPackageName: Int =
          getColumnIndexOrThrow(_stmt, "packageName")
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
      // All 22 lookups must succeed before any row is read; one missing column fails the whole
      // call, not just that field.
      val _columnIndexOfDrawerOrder: Int = getColumnIndexOrThrow(_stmt, "drawerOrder")
      val _result: MutableList<AppEntity> = mutableListOf()
      // Each pass reads only the current row, so the values are copied out into locals and into
      // the entity before step() moves on.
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
        // usage and userSerial are the only numeric columns kept as Long; every other integer
        // column here is narrowed to Int.
        _tmpUsage = _stmt.getLong(_columnIndexOfUsage)
        val _tmpInCircle: Int
        _tmpInCircle = _stmt.getLong(_columnIndexOfInCircle).toInt()
        val _tmpFolder: String
        _tmpFolder = _stmt.getText(_columnIndexOfFolder)
        // For a SQL NULL, isNull returns true and the entity gets null; otherwise the text is read
        // with getText.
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
        // Like the other flags, isNew is true for any non-zero stored value after narrowing to
        // Int.
        _tmpIsNew = _tmp_8 != 0
        val _tmpOpenCount: Int
        _tmpOpenCount = _stmt.getLong(_columnIndexOfOpenCount).toInt()
        val _tmpIsMusic: Boolean
        val _tmp_9: Int
        _tmp_9 = _stmt.getLong(_columnIndexOfIsMusic).toInt()
        _tmpIsMusic = _tmp_9 != 0
        val _tmpDrawerOrder: Int
        // drawerOrder is narrowed to Int like openCount, so only the low 32 bits of the stored
        // value survive.
        _tmpDrawerOrder = _stmt.getLong(_columnIndexOfDrawerOrder).toInt()
        // Every row builds a new AppEntity; nothing is reused between iterations.
        _item = AppEntity(_tmpPackageName,_tmpUserSerial,_tmpAppName,_tmpIsFocusMode,_tmpIsBlocked,_tmpIsLimited,_tmpIsHidden,_tmpIsPinned,_tmpFrictionDelay,_tmpUsage,_tmpInCircle,_tmpFolder,_tmpUserName,_tmpIsIgnored,_tmpIsSystemApp,_tmpIsWorkProfile,_tmpCategories,_tmpIsClonedApp,_tmpIsNew,_tmpOpenCount,_tmpIsMusic,_tmpDrawerOrder)
        _result.add(_item)
      }
      // Returns the rows collected in stepping order; an empty result yields an empty list.
      return _result
    } finally {
      // Closes the statement prepared at the top of this method on both normal return and
      // exception; the connection remains open for the caller's next query.
      _stmt.close()
    }
  }
}

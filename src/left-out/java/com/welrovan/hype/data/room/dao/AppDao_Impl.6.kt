/*
 * Turns the rows of a caller-supplied SQL query into AppEntity objects. Each of the three private
 * helpers follows the same steps. It prepares the query on the connection it is given and, where
 * it takes a limit, binds that limit to the first parameter. It then looks up every needed column
 * index by name before reading any row, and steps through the rows, building one AppEntity per row
 * in the order the statement returns them. The helpers share no state and keep nothing between
 * calls. The connection belongs to the caller, while each statement is closed by the helper that
 * prepared it.
 */
package com.welrovan.hype.data.room.dao

import androidx.room.util.getColumnIndexOrThrow
import com.welrovan.hype.data.room.model.AppEntity
import unnamed.SqlConnection
import unnamed.SqlStatement

/**
 * Holds no fields, so each helper works only with the statement it prepares and the connection
 * passed in, and calls on different connections do not affect each other.
 */
public class AppDao_Impl : AppDao {
  // Runs the given query and maps every row to an AppEntity.
  private fun searchableAppsQuery(query: String, connection: SqlConnection): List<AppEntity> {
    // Prepared before the try, so if prepare itself throws there is no statement to close; from
    // the try onward, the finally block closes it on both return and exception.
    val _stmt: SqlStatement = connection.prepare(query)
    try {
      // All 22 indices are looked up before any row is read, so a result that lacks one of these
      // column names throws here, before a single row is read, instead of failing partway through
      // the list.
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
      // Stays empty when the first step finds no row, so a query with no matches returns an empty
      // list, not null.
      val _result: MutableList<AppEntity> = mutableListOf()
      // Each true result from step gives the next row to read through the cached indices; the loop
      // stops at the first false.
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
        // Boolean columns are read as a Long, narrowed with toInt, and compared with zero: a
        // stored 1 or 2 gives true, and only 0 gives false.
        _tmp = _stmt.getLong(_columnIndexOfIsFocusMode).toInt()
        _tmpIsFocusMode = _tmp != 0
        val _tmpIsBlocked: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
        _tmpIsBlocked = _tmp_1 != 0
        val _tmpIsLimited: Int
        // isLimited stays an Int rather than becoming a Boolean, so a stored 2 reaches AppEntity
        // as 2, not true.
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
        // Int fields such as frictionDelay, inCircle, openCount and drawerOrder go through toInt,
        // which keeps only the low 32 bits; values within Int range, such as 300, pass through
        // unchanged.
        _tmpFrictionDelay = _stmt.getLong(_columnIndexOfFrictionDelay).toInt()
        val _tmpUsage: Long
        // usage and userSerial are the only numeric columns kept as a full Long, with no
        // narrowing.
        _tmpUsage = _stmt.getLong(_columnIndexOfUsage)
        val _tmpInCircle: Int
        _tmpInCircle = _stmt.getLong(_columnIndexOfInCircle).toInt()
        val _tmpFolder: String
        _tmpFolder = _stmt.getText(_columnIndexOfFolder)
        // userName is the only column checked for SQL NULL; a NULL there becomes a Kotlin null,
        // while every other column is read straight into a non-null type.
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
        // Arguments are passed by position, so their order must match the AppEntity constructor;
        // swapping two Boolean or two Int values would still compile but would put each value into
        // the wrong field.
        _item =
            AppEntity(_tmpPackageName, _tmpUserSerial, _tmpAppName, _tmpIsFocusMode, _tmpIsBlocked, _tmpIsLimited, _tmpIsHidden, _tmpIsPinned, _tmpFrictionDelay, _tmpUsage, _tmpInCircle, _tmpFolder, _tmpUserName, _tmpIsIgnored, _tmpIsSystemApp, _tmpIsWorkProfile, _tmpCategories, _tmpIsClonedApp, _tmpIsNew, _tmpOpenCount, _tmpIsMusic, _tmpDrawerOrder)
        _result.add(_item)
      }
      // The list is built before the finally block runs, so the statement is closed before control
      // reaches the caller.
      return _result
    } finally {
      // Runs on normal return and on any exception from column lookup or row reading, so the
      // statement is released whichever way the try is left.
      _stmt.close()
    }
  }

  // Runs the given query with the limit bound to its only parameter and maps every row to an AppEntity.
  private fun topAppsByUsageQuery(
    query: String,
    limit: Int,
    connection: SqlConnection,
  ): List<AppEntity> {
    // Differs from searchableAppsQuery only in binding a limit, so the query text is expected to
    // have a parameter at position 1.
    val _stmt: SqlStatement = connection.prepare(query)
    // Parameters are numbered from 1, so the single limit goes in slot 1; the index is never
    // advanced because nothing else is bound.
    var _argIndex: Int = 1
    try {
      // limit is widened from Int to Long without loss, for example 10 becomes 10L; because the
      // bind is inside the try, a failed bind still closes the statement.
      _stmt.bindLong(_argIndex, limit.toLong())
      // The limit is bound before any column lookup or step, so the first step already runs with
      // the limit in place.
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
      // Empty when the query yields no rows, for example with a limit of 0 when the query applies
      // it as a row count.
      val _result: MutableList<AppEntity> = mutableListOf()
      // Rows are appended in the order the query returns them, so any ranking comes from the query
      // text and not from this loop.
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
        // Same zero test as the other Boolean columns: only a stored 0 gives false.
        _tmp = _stmt.getLong(_columnIndexOfIsFocusMode).toInt()
        _tmpIsFocusMode = _tmp != 0
        val _tmpIsBlocked: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
        _tmpIsBlocked = _tmp_1 != 0
        val _tmpIsLimited: Int
        // Kept as an Int, matching the Int parameter AppEntity takes in this position.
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
        // NULL is checked before reading, so a missing userName becomes null instead of going
        // through getText.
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
        // The same 22 values in the same positional order as in searchableAppsQuery; any change to
        // the AppEntity constructor must be made in all three helpers.
        _item =
            AppEntity(_tmpPackageName, _tmpUserSerial, _tmpAppName, _tmpIsFocusMode, _tmpIsBlocked, _tmpIsLimited, _tmpIsHidden, _tmpIsPinned, _tmpFrictionDelay, _tmpUsage, _tmpInCircle, _tmpFolder, _tmpUserName, _tmpIsIgnored, _tmpIsSystemApp, _tmpIsWorkProfile, _tmpCategories, _tmpIsClonedApp, _tmpIsNew, _tmpOpenCount, _tmpIsMusic, _tmpDrawerOrder)
        _result.add(_item)
      }
      // The returned list can hold fewer rows than the limit, but the loop adds exactly one
      // AppEntity for each row the statement returns.
      return _result
    } finally {
      // Closes the statement on every exit from the try, including a failed bind or a missing
      // column.
      _stmt.close()
    }
  }

  // Runs the given query with the limit bound to its only parameter and maps every row to an AppEntity.
  private fun topPersonalAppsByUsageQuery(
    query: String,
    limit: Int,
    connection: SqlConnection,
  ): List<AppEntity> {
    // Same steps as topAppsByUsageQuery; which rows come back, and in what order, depends only on
    // the query text passed in.
    val _stmt: SqlStatement = connection.prepare(query)
    // Only slot 1 is used, so the query text is expected to have one parameter at position 1.
    var _argIndex: Int = 1
    try {
      // Bound inside the try, so an error from binding still reaches the finally block and closes
      // the statement.
      _stmt.bindLong(_argIndex, limit.toLong())
      // A column missing from this query's result throws here, before stepping, just as in the
      // other helpers.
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
      // Stays empty if the first step finds no row.
      val _result: MutableList<AppEntity> = mutableListOf()
      // One AppEntity is added per stepped row, and the list keeps the row order the statement
      // returns.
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
        // isLimited is kept as an Int here as well, so callers see the raw stored number.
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
        // Only userName is read as nullable; the other text columns, packageName, appName, folder
        // and categories, are read as non-null Strings.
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
        // The positional order must match the AppEntity constructor, just as in the two helpers
        // above.
        _item =
            AppEntity(_tmpPackageName, _tmpUserSerial, _tmpAppName, _tmpIsFocusMode, _tmpIsBlocked, _tmpIsLimited, _tmpIsHidden, _tmpIsPinned, _tmpFrictionDelay, _tmpUsage, _tmpInCircle, _tmpFolder, _tmpUserName, _tmpIsIgnored, _tmpIsSystemApp, _tmpIsWorkProfile, _tmpCategories, _tmpIsClonedApp, _tmpIsNew, _tmpOpenCount, _tmpIsMusic, _tmpDrawerOrder)
        _result.add(_item)
      }
      // The finally block runs before control leaves the method, so the caller never gets a list
      // while the statement is still open.
      return _result
    } finally {
      // Releases the statement this helper prepared; the connection itself is left open for the
      // caller.
      _stmt.close()
    }
  }
}

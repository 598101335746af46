/*
 * Reads and writes two tables through a RoomDatabase: categories, looked up by name, and
 * app_categories, which links a packageName and userSerial to a categoryName; app lists also join
 * apps. Observed reads return Flows from createFlow. One-shot reads and writes suspend through
 * performSuspending: reads on a read-only connection, writes inside a transaction. Each call
 * prepares a statement, binds its arguments, maps rows column by column into entities and closes
 * the statement in finally. Renaming a category touches only its own table, so a separate call
 * moves the app links to the new name.
 */
package com.welrovan.hype.data.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.welrovan.hype.data.room.model.AppCategoryEntity
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.CategoryEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Implements CategoryDao over a RoomDatabase, with the category adapters of this package. Flows
 * re-query whenever a table they read changes.
 */
@Suppress("UNCHECKED_CAST", "LOCAL_VARIABLE_EVALUATION_ORDER_NORMALIZATION")
public class CategoryDao_Impl(
  __db: RoomDatabase,
) : CategoryDao {
  /**
   * The one database every statement, write adapter and Flow runs on.
   */
  private val __db: RoomDatabase

  /**
   * Writes whole CategoryEntity rows for insertCategory and insertCategories.
   */
  private val __insertAdapterOfCategoryEntity: EntityInsertAdapter<CategoryEntity>

  /**
   * Writes one app-to-category link row for addAppToCategory.
   */
  private val __insertAdapterOfAppCategoryEntity: EntityInsertAdapter<AppCategoryEntity>

  /**
   * Deletes the category row matched through the entity, used only by deleteCategory.
   */
  private val __deleteAdapterOfCategoryEntity: EntityDeleteOrUpdateAdapter<CategoryEntity>

  /**
   * Updates the category row matched through the entity, used only by updateCategory.
   */
  private val __updateAdapterOfCategoryEntity: EntityDeleteOrUpdateAdapter<CategoryEntity>
  /**
   * The adapters are created once here and reused by every write, so no write call builds its own.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfCategoryEntity = CategoryEntityInsertAdapter()
    this.__insertAdapterOfAppCategoryEntity = AppCategoryEntityInsertAdapter()
    this.__deleteAdapterOfCategoryEntity = CategoryEntityDeleteAdapter()
    this.__updateAdapterOfCategoryEntity = CategoryEntityUpdateAdapter()
  }

  /**
   * Emits every category, system ones first because isSystem sorts descending (1 before 0), then
   * by sortOrder, then by name. For example, a system category with sortOrder 5 comes before a
   * user category with sortOrder 0, and two user categories both at 0 fall back to name order.
   */
  public override fun getAllCategories(): Flow<List<CategoryEntity>> {
    val _sql: String = "SELECT * FROM categories ORDER BY isSystem DESC, sortOrder ASC, name ASC"
    // The false argument means no transaction around the query; listing categories makes the Flow
    // run again after any write to that table.
    return createFlow(__db, false, arrayOf("categories")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up once, before the loop; if the query stops returning a
        // column, the lookup throws instead of reading the wrong field.
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfIcon: Int = getColumnIndexOrThrow(_stmt, "icon")
        val _columnIndexOfIconKey: Int = getColumnIndexOrThrow(_stmt, "iconKey")
        val _columnIndexOfIsSystem: Int = getColumnIndexOrThrow(_stmt, "isSystem")
        val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sortOrder")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<CategoryEntity> = mutableListOf()
        // step returns false once rows run out, so an empty table emits an empty list, not null.
        while (_stmt.step()) {
          val _item: CategoryEntity
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpIcon: Int
          // Integers come back as Long and are narrowed; a stored value outside the Int range
          // wraps rather than failing.
          _tmpIcon = _stmt.getLong(_columnIndexOfIcon).toInt()
          val _tmpIconKey: String
          _tmpIconKey = _stmt.getText(_columnIndexOfIconKey)
          val _tmpIsSystem: Boolean
          val _tmp_isSystem: Int
          _tmp_isSystem = _stmt.getLong(_columnIndexOfIsSystem).toInt()
          // isSystem is stored as an integer, and any nonzero value reads as true, not only 1.
          _tmpIsSystem = _tmp_isSystem != 0
          val _tmpSortOrder: Int
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          // The values are passed by position, so they must follow CategoryEntity's constructor
          // order: name, icon, iconKey, isSystem, sortOrder, createdAt.
          _item = CategoryEntity(_tmpName,_tmpIcon,_tmpIconKey,_tmpIsSystem,_tmpSortOrder,_tmpCreatedAt)
          _result.add(_item)
        }
        // The list is the lambda's result, so it becomes the next value the Flow emits.
        _result
      } finally {
        // Closing in finally frees the statement even when a column lookup or a read throws
        // partway through the rows.
        _stmt.close()
      }
    }
  }

  /**
   * Same rows and order as getAllCategories, read once and returned rather than observed.
   */
  public override suspend fun getAllCategoriesSnapshot(): List<CategoryEntity> {
    val _sql: String = "SELECT * FROM categories ORDER BY isSystem DESC, sortOrder ASC, name ASC"
    // true and false select a read-only connection with no transaction; the caller suspends until
    // the list is built.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfIcon: Int = getColumnIndexOrThrow(_stmt, "icon")
        val _columnIndexOfIconKey: Int = getColumnIndexOrThrow(_stmt, "iconKey")
        val _columnIndexOfIsSystem: Int = getColumnIndexOrThrow(_stmt, "isSystem")
        val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sortOrder")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<CategoryEntity> = mutableListOf()
        // Each step moves to the next row; its columns are read only while the statement rests on
        // that row.
        while (_stmt.step()) {
          val _item: CategoryEntity
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpIcon: Int
          _tmpIcon = _stmt.getLong(_columnIndexOfIcon).toInt()
          val _tmpIconKey: String
          _tmpIconKey = _stmt.getText(_columnIndexOfIconKey)
          val _tmpIsSystem: Boolean
          val _tmp_isSystem: Int
          _tmp_isSystem = _stmt.getLong(_columnIndexOfIsSystem).toInt()
          _tmpIsSystem = _tmp_isSystem != 0
          val _tmpSortOrder: Int
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = CategoryEntity(_tmpName,_tmpIcon,_tmpIconKey,_tmpIsSystem,_tmpSortOrder,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        // The statement is closed before the list is handed back, so nothing from it outlives this
        // call.
        _stmt.close()
      }
    }
  }

  /**
   * Emits only user categories (isSystem = 0), ordered by sortOrder and then createdAt. Equal sort
   * orders therefore keep creation order: two categories at sortOrder 0 created at 100 and 200
   * come out in that order, whatever their names.
   */
  public override fun getUserCategories(): Flow<List<CategoryEntity>> {
    val _sql: String = "SELECT * FROM categories WHERE isSystem = 0 ORDER BY sortOrder ASC, createdAt ASC"
    // Watches categories only; changes to app links do not re-run this query.
    return createFlow(__db, false, arrayOf("categories")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfIcon: Int = getColumnIndexOrThrow(_stmt, "icon")
        val _columnIndexOfIconKey: Int = getColumnIndexOrThrow(_stmt, "iconKey")
        val _columnIndexOfIsSystem: Int = getColumnIndexOrThrow(_stmt, "isSystem")
        val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sortOrder")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<CategoryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CategoryEntity
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpIcon: Int
          _tmpIcon = _stmt.getLong(_columnIndexOfIcon).toInt()
          val _tmpIconKey: String
          _tmpIconKey = _stmt.getText(_columnIndexOfIconKey)
          val _tmpIsSystem: Boolean
          val _tmp_isSystem: Int
          _tmp_isSystem = _stmt.getLong(_columnIndexOfIsSystem).toInt()
          // Read as for the other queries, although the WHERE clause means every row here reads
          // false.
          _tmpIsSystem = _tmp_isSystem != 0
          val _tmpSortOrder: Int
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = CategoryEntity(_tmpName,_tmpIcon,_tmpIconKey,_tmpIsSystem,_tmpSortOrder,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Each category with appCount, a subquery counting its app_categories rows, in the same order as
   * getAllCategories. The count does not join apps, so it includes links to hidden or ignored apps
   * and links whose app row is gone. A category with no links gets 0, and all users' links count
   * together.
   */
  public override fun getCategoriesWithCount(): Flow<List<CategoryWithCount>> {
    val _sql: String = "SELECT c.name AS name, c.icon AS icon, c.iconKey AS iconKey, c.isSystem AS isSystem, c.sortOrder AS sortOrder, c.createdAt AS createdAt, (SELECT COUNT(*) FROM app_categories ac WHERE ac.categoryName = c.name) AS appCount FROM categories c ORDER BY c.isSystem DESC, c.sortOrder ASC, c.name ASC"
    // Both tables are listed, so adding or removing an app link re-emits the counts even when
    // categories is unchanged.
    return createFlow(__db, false, arrayOf("app_categories", "categories")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfIcon: Int = getColumnIndexOrThrow(_stmt, "icon")
        val _columnIndexOfIconKey: Int = getColumnIndexOrThrow(_stmt, "iconKey")
        val _columnIndexOfIsSystem: Int = getColumnIndexOrThrow(_stmt, "isSystem")
        val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sortOrder")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        // appCount is the alias the SQL gives the subquery; renaming it there without changing
        // this lookup makes every emission throw.
        val _columnIndexOfAppCount: Int = getColumnIndexOrThrow(_stmt, "appCount")
        val _result: MutableList<CategoryWithCount> = mutableListOf()
        while (_stmt.step()) {
          val _item: CategoryWithCount
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpIcon: Int
          _tmpIcon = _stmt.getLong(_columnIndexOfIcon).toInt()
          val _tmpIconKey: String
          _tmpIconKey = _stmt.getText(_columnIndexOfIconKey)
          val _tmpIsSystem: Boolean
          val _tmp_isSystem: Int
          _tmp_isSystem = _stmt.getLong(_columnIndexOfIsSystem).toInt()
          _tmpIsSystem = _tmp_isSystem != 0
          val _tmpSortOrder: Int
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpAppCount: Int
          // COUNT is never negative; it is narrowed to Int like the other integers.
          _tmpAppCount = _stmt.getLong(_columnIndexOfAppCount).toInt()
          // CategoryWithCount takes the six category values plus the count, in this positional
          // order.
          _item = CategoryWithCount(_tmpName,_tmpIcon,_tmpIconKey,_tmpIsSystem,_tmpSortOrder,_tmpCreatedAt,_tmpAppCount)
          _result.add(_item)
        }
        _result
      } finally {
        // Closed in finally here too, so a failing emission does not keep the statement open while
        // the Flow waits.
        _stmt.close()
      }
    }
  }

  /**
   * A one-off read of user categories. The query has no ORDER BY, so the row order is whatever
   * SQLite returns and must not be relied on.
   */
  public override suspend fun getUserCategoriesSnapshot(): List<CategoryEntity> {
    val _sql: String = "SELECT * FROM categories WHERE isSystem = 0"
    // A read-only connection with no transaction, like the other snapshots.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfIcon: Int = getColumnIndexOrThrow(_stmt, "icon")
        val _columnIndexOfIconKey: Int = getColumnIndexOrThrow(_stmt, "iconKey")
        val _columnIndexOfIsSystem: Int = getColumnIndexOrThrow(_stmt, "isSystem")
        val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sortOrder")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<CategoryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CategoryEntity
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpIcon: Int
          _tmpIcon = _stmt.getLong(_columnIndexOfIcon).toInt()
          val _tmpIconKey: String
          _tmpIconKey = _stmt.getText(_columnIndexOfIconKey)
          val _tmpIsSystem: Boolean
          val _tmp_isSystem: Int
          _tmp_isSystem = _stmt.getLong(_columnIndexOfIsSystem).toInt()
          _tmpIsSystem = _tmp_isSystem != 0
          val _tmpSortOrder: Int
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = CategoryEntity(_tmpName,_tmpIcon,_tmpIconKey,_tmpIsSystem,_tmpSortOrder,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Observed user categories with counts, ordered by sortOrder and then createdAt as in
   * getUserCategories; appCount is computed as in getCategoriesWithCount.
   */
  public override fun getUserCategoriesWithCount(): Flow<List<CategoryWithCount>> {
    val _sql: String = "SELECT c.name AS name, c.icon AS icon, c.iconKey AS iconKey, c.isSystem AS isSystem, c.sortOrder AS sortOrder, c.createdAt AS createdAt, (SELECT COUNT(*) FROM app_categories ac WHERE ac.categoryName = c.name) AS appCount FROM categories c WHERE c.isSystem = 0 ORDER BY c.sortOrder ASC, c.createdAt ASC"
    // Also re-runs after link changes, so the counts stay current while the screen observes them.
    return createFlow(__db, false, arrayOf("app_categories", "categories")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfIcon: Int = getColumnIndexOrThrow(_stmt, "icon")
        val _columnIndexOfIconKey: Int = getColumnIndexOrThrow(_stmt, "iconKey")
        val _columnIndexOfIsSystem: Int = getColumnIndexOrThrow(_stmt, "isSystem")
        val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sortOrder")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfAppCount: Int = getColumnIndexOrThrow(_stmt, "appCount")
        val _result: MutableList<CategoryWithCount> = mutableListOf()
        while (_stmt.step()) {
          val _item: CategoryWithCount
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpIcon: Int
          _tmpIcon = _stmt.getLong(_columnIndexOfIcon).toInt()
          val _tmpIconKey: String
          _tmpIconKey = _stmt.getText(_columnIndexOfIconKey)
          val _tmpIsSystem: Boolean
          val _tmp_isSystem: Int
          _tmp_isSystem = _stmt.getLong(_columnIndexOfIsSystem).toInt()
          _tmpIsSystem = _tmp_isSystem != 0
          val _tmpSortOrder: Int
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpAppCount: Int
          _tmpAppCount = _stmt.getLong(_columnIndexOfAppCount).toInt()
          _item = CategoryWithCount(_tmpName,_tmpIcon,_tmpIconKey,_tmpIsSystem,_tmpSortOrder,_tmpCreatedAt,_tmpAppCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the category whose name equals the argument, or null when there is none; LIMIT 1 caps
   * the result at one row.
   */
  public override suspend fun getCategoryByName(name: String): CategoryEntity? {
    val _sql: String = "SELECT * FROM categories WHERE name = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Bind positions start at 1, matching the first ? in the SQL.
        _stmt.bindText(_argIndex, name)
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfIcon: Int = getColumnIndexOrThrow(_stmt, "icon")
        val _columnIndexOfIconKey: Int = getColumnIndexOrThrow(_stmt, "iconKey")
        val _columnIndexOfIsSystem: Int = getColumnIndexOrThrow(_stmt, "isSystem")
        val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sortOrder")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: CategoryEntity?
        if (_stmt.step()) {
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpIcon: Int
          _tmpIcon = _stmt.getLong(_columnIndexOfIcon).toInt()
          val _tmpIconKey: String
          _tmpIconKey = _stmt.getText(_columnIndexOfIconKey)
          val _tmpIsSystem: Boolean
          val _tmp_isSystem: Int
          _tmp_isSystem = _stmt.getLong(_columnIndexOfIsSystem).toInt()
          _tmpIsSystem = _tmp_isSystem != 0
          val _tmpSortOrder: Int
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _result = CategoryEntity(_tmpName,_tmpIcon,_tmpIconKey,_tmpIsSystem,_tmpSortOrder,_tmpCreatedAt)
        } else {
          // No row means no such name, so the result is null rather than an exception.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Checks whether a category with this name exists. EXISTS always yields one row holding 0 or 1,
   * which is read here as a Boolean.
   */
  public override suspend fun categoryExists(name: String): Boolean {
    val _sql: String = "SELECT EXISTS(SELECT 1 FROM categories WHERE name = ?)"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, name)
        val _result: Boolean
        if (_stmt.step()) {
          val _tmp: Int
          // The EXISTS value has no column name, so it is read by position 0.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp != 0
        } else {
          // Stays false if, against the SQL, no row comes back.
          _result = false
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * false and true give a writable connection inside a transaction; the single row goes through
   * the insert adapter.
   */
  public override suspend fun insertCategory(category: CategoryEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCategoryEntity.insert(_connection, category)
  }

  /**
   * The whole list is inserted in one transaction, so an exception partway rolls back the rows
   * already written in this call.
   */
  public override suspend fun insertCategories(categories: List<CategoryEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCategoryEntity.insert(_connection, categories)
  }

  /**
   * Changes the row the adapter matches from the entity; when no row matches, nothing changes and
   * nothing is inserted.
   */
  public override suspend fun updateCategory(category: CategoryEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfCategoryEntity.handle(_connection, category)
  }

  /**
   * Deletes the row matched from the entity without checking isSystem, unlike
   * deleteCategoryByName. Its app_categories links are left in place.
   */
  public override suspend fun deleteCategory(category: CategoryEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfCategoryEntity.handle(_connection, category)
  }

  /**
   * Deletes by name, but only a non-system row, so asking to delete a system category changes
   * nothing. Links to the category stay until removeAllAppsFromCategory clears them.
   */
  public override suspend fun deleteCategoryByName(name: String) {
    val _sql: String = "DELETE FROM categories WHERE name = ? AND isSystem = 0"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, name)
        // step runs the DELETE once; the number of rows removed is not read.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Changes the name in categories only, with no isSystem check. Links in app_categories keep
   * oldName until updateAppCategoriesName moves them, and until then getAppsInCategory(newName)
   * finds no apps.
   */
  public override suspend fun renameCategory(oldName: String, newName: String) {
    val _sql: String = "UPDATE categories SET name = ? WHERE name = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, newName)
        // The second ? is the WHERE clause's old name, so the new name is bound first.
        _argIndex = 2
        _stmt.bindText(_argIndex, oldName)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Adds one link row through its insert adapter inside a write transaction.
   */
  public override suspend fun addAppToCategory(appCategory: AppCategoryEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfAppCategoryEntity.insert(_connection, appCategory)
  }

  /**
   * Removes one app from one category. The user serial is part of the match, so the same package
   * under another user stays linked, and the app's other categories keep their links.
   */
  public override suspend fun removeAppFromCategory(packageName: String, userSerial: Long, categoryName: String) {
    val _sql: String = "DELETE FROM app_categories WHERE packageName = ? AND userSerial = ? AND categoryName = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, packageName)
        _argIndex = 2
        // userSerial is a Long column and is bound as an integer, not as text.
        _stmt.bindLong(_argIndex, userSerial)
        _argIndex = 3
        _stmt.bindText(_argIndex, categoryName)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every link this package has for this user, across all categories; the same package
   * under other users keeps its links.
   */
  public override suspend fun removeAppFromAllCategories(packageName: String, userSerial: Long) {
    val _sql: String = "DELETE FROM app_categories WHERE packageName = ? AND userSerial = ?"
    return performSuspending(__db, false, true) { _connection ->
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

  /**
   * Clears every link to the category, whatever the app or user; the category row itself stays.
   */
  public override suspend fun removeAllAppsFromCategory(categoryName: String) {
    val _sql: String = "DELETE FROM app_categories WHERE categoryName = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, categoryName)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * True only when the exact package, user and category link exists. EXISTS always returns a row,
   * so the false branch below is a guard.
   */
  public override suspend fun isAppInCategory(packageName: String, userSerial: Long, categoryName: String): Boolean {
    val _sql: String = "SELECT EXISTS(SELECT 1 FROM app_categories WHERE packageName = ? AND userSerial = ? AND categoryName = ?)"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, packageName)
        _argIndex = 2
        _stmt.bindLong(_argIndex, userSerial)
        _argIndex = 3
        _stmt.bindText(_argIndex, categoryName)
        val _result: Boolean
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp != 0
        } else {
          _result = false
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits each visible app once for every category it belongs to, paired with that category's
   * name; an app in two categories appears twice. Hidden or ignored apps are left out. Rows sort
   * by category name, then by display name: userName when set, else appName, ignoring case. For
   * example, userName "Browser" with appName "zeta" sorts as "Browser", before an app named "maps"
   * with no userName.
   */
  public override fun getAllAppsGroupedByCategory(): Flow<List<AppWithCategoryName>> {
    // The join needs both packageName and userSerial to match, so a link for one user never pulls
    // in another user's app row.
    val _sql: String = "SELECT ac.categoryName AS categoryName, a.* FROM apps a INNER JOIN app_categories ac ON a.packageName = ac.packageName AND a.userSerial = ac.userSerial WHERE a.isHidden = 0 AND a.isIgnored = 0 ORDER BY ac.categoryName ASC, COALESCE(a.userName, a.appName) COLLATE NOCASE ASC"
    // Watches apps as well as app_categories, so changing an app's name, hidden or ignored flag
    // re-emits the grouped list.
    return createFlow(__db, false, arrayOf("apps", "app_categories")) { _connection ->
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
        // The category name comes from the ac alias; every other column looked up here belongs to
        // the app row from a.*.
        val _columnIndexOfCategoryName: Int = getColumnIndexOrThrow(_stmt, "categoryName")
        val _result: MutableList<AppWithCategoryName> = mutableListOf()
        while (_stmt.step()) {
          val _item: AppWithCategoryName
          val _tmpPackageName: String
          _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          val _tmpUserSerial: Long
          _tmpUserSerial = _stmt.getLong(_columnIndexOfUserSerial)
          val _tmpAppName: String
          _tmpAppName = _stmt.getText(_columnIndexOfAppName)
          val _tmpIsFocusMode: Boolean
          val _tmp_isFocusMode: Int
          _tmp_isFocusMode = _stmt.getLong(_columnIndexOfIsFocusMode).toInt()
          _tmpIsFocusMode = _tmp_isFocusMode != 0
          val _tmpIsBlocked: Boolean
          val _tmp_isBlocked: Int
          _tmp_isBlocked = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
          _tmpIsBlocked = _tmp_isBlocked != 0
          // isLimited is read as an Int, not turned into a Boolean like the other flags, so any
          // stored number passes through.
          val _tmpIsLimited: Int
          _tmpIsLimited = _stmt.getLong(_columnIndexOfIsLimited).toInt()
          val _tmpIsHidden: Boolean
          val _tmp_isHidden: Int
          _tmp_isHidden = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_isHidden != 0
          val _tmpIsPinned: Boolean
          val _tmp_isPinned: Int
          _tmp_isPinned = _stmt.getLong(_columnIndexOfIsPinned).toInt()
          _tmpIsPinned = _tmp_isPinned != 0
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
          val _tmp_isIgnored: Int
          _tmp_isIgnored = _stmt.getLong(_columnIndexOfIsIgnored).toInt()
          _tmpIsIgnored = _tmp_isIgnored != 0
          val _tmpIsSystemApp: Boolean
          val _tmp_isSystemApp: Int
          _tmp_isSystemApp = _stmt.getLong(_columnIndexOfIsSystemApp).toInt()
          _tmpIsSystemApp = _tmp_isSystemApp != 0
          val _tmpIsWorkProfile: Boolean
          val _tmp_isWorkProfile: Int
          _tmp_isWorkProfile = _stmt.getLong(_columnIndexOfIsWorkProfile).toInt()
          _tmpIsWorkProfile = _tmp_isWorkProfile != 0
          val _tmpCategories: String
          // categories is a text column on the app row itself, separate from the app_categories
          // links joined above.
          _tmpCategories = _stmt.getText(_columnIndexOfCategories)
          val _tmpIsClonedApp: Boolean
          val _tmp_isClonedApp: Int
          _tmp_isClonedApp = _stmt.getLong(_columnIndexOfIsClonedApp).toInt()
          _tmpIsClonedApp = _tmp_isClonedApp != 0
          val _tmpIsNew: Boolean
          val _tmp_isNew: Int
          _tmp_isNew = _stmt.getLong(_columnIndexOfIsNew).toInt()
          _tmpIsNew = _tmp_isNew != 0
          val _tmpOpenCount: Int
          _tmpOpenCount = _stmt.getLong(_columnIndexOfOpenCount).toInt()
          val _tmpIsMusic: Boolean
          val _tmp_isMusic: Int
          _tmp_isMusic = _stmt.getLong(_columnIndexOfIsMusic).toInt()
          _tmpIsMusic = _tmp_isMusic != 0
          val _tmpDrawerOrder: Int
          _tmpDrawerOrder = _stmt.getLong(_columnIndexOfDrawerOrder).toInt()
          val _tmpCategoryName: String
          _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
          // All 22 values are passed by position in AppEntity's constructor order; adding a column
          // to apps means changing both the lookups above and this call.
          val _tmpApp: AppEntity = AppEntity(_tmpPackageName,_tmpUserSerial,_tmpAppName,_tmpIsFocusMode,_tmpIsBlocked,_tmpIsLimited,_tmpIsHidden,_tmpIsPinned,_tmpFrictionDelay,_tmpUsage,_tmpInCircle,_tmpFolder,_tmpUserName,_tmpIsIgnored,_tmpIsSystemApp,_tmpIsWorkProfile,_tmpCategories,_tmpIsClonedApp,_tmpIsNew,_tmpOpenCount,_tmpIsMusic,_tmpDrawerOrder)
          // Pairs the app with the category of this row, so the caller can group consecutive rows
          // by categoryName.
          _item = AppWithCategoryName(_tmpApp,_tmpCategoryName)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the visible apps linked to one category, sorted by display name as in
   * getAllAppsGroupedByCategory. An unknown or empty category gives an empty list.
   */
  public override fun getAppsInCategory(categoryName: String): Flow<List<AppEntity>> {
    val _sql: String = "SELECT a.* FROM apps a INNER JOIN app_categories ac ON a.packageName = ac.packageName AND a.userSerial = ac.userSerial WHERE ac.categoryName = ? AND a.isHidden = 0 AND a.isIgnored = 0 ORDER BY COALESCE(a.userName, a.appName) COLLATE NOCASE ASC"
    // Also watches apps, so hiding or ignoring an app drops it from the list on the next emission.
    return createFlow(__db, false, arrayOf("apps", "app_categories")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The category is bound before the column lookups; looking up a column only reads its name
        // and does not need a bound value.
        _stmt.bindText(_argIndex, categoryName)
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
          val _tmp_isFocusMode: Int
          _tmp_isFocusMode = _stmt.getLong(_columnIndexOfIsFocusMode).toInt()
          _tmpIsFocusMode = _tmp_isFocusMode != 0
          val _tmpIsBlocked: Boolean
          val _tmp_isBlocked: Int
          _tmp_isBlocked = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
          _tmpIsBlocked = _tmp_isBlocked != 0
          val _tmpIsLimited: Int
          _tmpIsLimited = _stmt.getLong(_columnIndexOfIsLimited).toInt()
          val _tmpIsHidden: Boolean
          val _tmp_isHidden: Int
          _tmp_isHidden = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_isHidden != 0
          val _tmpIsPinned: Boolean
          val _tmp_isPinned: Int
          _tmp_isPinned = _stmt.getLong(_columnIndexOfIsPinned).toInt()
          _tmpIsPinned = _tmp_isPinned != 0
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
          val _tmp_isIgnored: Int
          _tmp_isIgnored = _stmt.getLong(_columnIndexOfIsIgnored).toInt()
          _tmpIsIgnored = _tmp_isIgnored != 0
          val _tmpIsSystemApp: Boolean
          val _tmp_isSystemApp: Int
          _tmp_isSystemApp = _stmt.getLong(_columnIndexOfIsSystemApp).toInt()
          _tmpIsSystemApp = _tmp_isSystemApp != 0
          val _tmpIsWorkProfile: Boolean
          val _tmp_isWorkProfile: Int
          _tmp_isWorkProfile = _stmt.getLong(_columnIndexOfIsWorkProfile).toInt()
          _tmpIsWorkProfile = _tmp_isWorkProfile != 0
          val _tmpCategories: String
          _tmpCategories = _stmt.getText(_columnIndexOfCategories)
          val _tmpIsClonedApp: Boolean
          val _tmp_isClonedApp: Int
          _tmp_isClonedApp = _stmt.getLong(_columnIndexOfIsClonedApp).toInt()
          _tmpIsClonedApp = _tmp_isClonedApp != 0
          val _tmpIsNew: Boolean
          val _tmp_isNew: Int
          _tmp_isNew = _stmt.getLong(_columnIndexOfIsNew).toInt()
          _tmpIsNew = _tmp_isNew != 0
          val _tmpOpenCount: Int
          _tmpOpenCount = _stmt.getLong(_columnIndexOfOpenCount).toInt()
          val _tmpIsMusic: Boolean
          val _tmp_isMusic: Int
          _tmp_isMusic = _stmt.getLong(_columnIndexOfIsMusic).toInt()
          _tmpIsMusic = _tmp_isMusic != 0
          val _tmpDrawerOrder: Int
          _tmpDrawerOrder = _stmt.getLong(_columnIndexOfDrawerOrder).toInt()
          _item = AppEntity(_tmpPackageName,_tmpUserSerial,_tmpAppName,_tmpIsFocusMode,_tmpIsBlocked,_tmpIsLimited,_tmpIsHidden,_tmpIsPinned,_tmpFrictionDelay,_tmpUsage,_tmpInCircle,_tmpFolder,_tmpUserName,_tmpIsIgnored,_tmpIsSystemApp,_tmpIsWorkProfile,_tmpCategories,_tmpIsClonedApp,_tmpIsNew,_tmpOpenCount,_tmpIsMusic,_tmpDrawerOrder)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts every link to the category, including links to hidden or ignored apps that
   * getAppsInCategory leaves out, so the two can disagree.
   */
  public override suspend fun getAppCountInCategory(categoryName: String): Int {
    val _sql: String = "SELECT COUNT(*) FROM app_categories WHERE categoryName = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, categoryName)
        val _result: Int
        // COUNT(*) yields one row even with no matches, so a category with no links returns 0 from
        // the count itself; the else branch is a guard.
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the names of every category holding this package for this user, and re-emits after any
   * app_categories change. There is no ORDER BY, so the order of the names is not fixed.
   */
  public override fun getCategoriesForApp(packageName: String, userSerial: Long): Flow<List<String>> {
    val _sql: String = "SELECT categoryName FROM app_categories WHERE packageName = ? AND userSerial = ?"
    return createFlow(__db, false, arrayOf("app_categories")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, packageName)
        _argIndex = 2
        _stmt.bindLong(_argIndex, userSerial)
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          // Only one column is selected, so it is read by position 0.
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets one category's position; a name with no row changes nothing.
   */
  public override suspend fun updateCategorySortOrder(name: String, sortOrder: Int) {
    val _sql: String = "UPDATE categories SET sortOrder = ? WHERE name = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The Int is widened to Long for binding, so no value is lost.
        _stmt.bindLong(_argIndex, sortOrder.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, name)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs the body of CategoryDao's own updateSortOrders inside one transaction. Whatever it writes
   * is committed together, or rolled back if it throws.
   */
  public override suspend fun updateSortOrders(updates: List<Pair<String, Int>>) {
    return performInTransactionSuspending(__db) {
      super@CategoryDao_Impl.updateSortOrders(updates)
    }
  }

  /**
   * Removes every category, system ones included, unlike deleteCategoryByName; links stay until
   * deleteAllAppCategories removes them.
   */
  public override suspend fun deleteAllCategories() {
    val _sql: String = "DELETE FROM categories"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Without a WHERE clause, one step empties the table.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every link row; the categories and apps rows are untouched.
   */
  public override suspend fun deleteAllAppCategories() {
    val _sql: String = "DELETE FROM app_categories"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * All links in a fixed order: category name, then package name, then user serial. Two snapshots
   * of the same data therefore list identically.
   */
  public override suspend fun getAllAppCategoriesSnapshot(): List<AppCategoryEntity> {
    val _sql: String = "SELECT * FROM app_categories ORDER BY categoryName ASC, packageName ASC, userSerial ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
        val _columnIndexOfUserSerial: Int = getColumnIndexOrThrow(_stmt, "userSerial")
        val _columnIndexOfCategoryName: Int = getColumnIndexOrThrow(_stmt, "categoryName")
        // addedAt is the link's own timestamp column, separate from the category's createdAt.
        val _columnIndexOfAddedAt: Int = getColumnIndexOrThrow(_stmt, "addedAt")
        val _result: MutableList<AppCategoryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AppCategoryEntity
          val _tmpPackageName: String
          _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          val _tmpUserSerial: Long
          _tmpUserSerial = _stmt.getLong(_columnIndexOfUserSerial)
          val _tmpCategoryName: String
          _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
          val _tmpAddedAt: Long
          _tmpAddedAt = _stmt.getLong(_columnIndexOfAddedAt)
          _item = AppCategoryEntity(_tmpPackageName,_tmpUserSerial,_tmpCategoryName,_tmpAddedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets or clears iconKey for the named category. A null argument is bound as SQL NULL, not as
   * the text "null".
   */
  public override suspend fun updateCategoryIconKey(name: String, iconKey: String?) {
    val _sql: String = "UPDATE categories SET iconKey = ? WHERE name = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (iconKey == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, iconKey)
        }
        _argIndex = 2
        _stmt.bindText(_argIndex, name)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets the Int icon of the named category, stored in an integer column.
   */
  public override suspend fun updateCategoryIcon(name: String, icon: Int) {
    val _sql: String = "UPDATE categories SET icon = ? WHERE name = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, icon.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, name)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Moves every link from oldName to newName across all apps and users. It is the counterpart to
   * renameCategory, which leaves links alone.
   */
  public override suspend fun updateAppCategoriesName(oldName: String, newName: String) {
    val _sql: String = "UPDATE app_categories SET categoryName = ? WHERE categoryName = ?"
    // Writable and inside its own transaction, separate from renameCategory's, so the two updates
    // commit one after the other.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, newName)
        _argIndex = 2
        _stmt.bindText(_argIndex, oldName)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * This DAO reads and writes only text and integer columns, and it lists no type converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

/*
 * Stores and reads app groups and their member items in two SQLite tables, app_groups and
 * app_group_items, through a RoomDatabase, as the implementation of AppGroupDao. Four statement
 * adapters are built once in init and hold the SQL for inserting, updating and deleting whole
 * entities. Every other method prepares its own statement on each call, binds arguments by
 * position, steps it and closes it in a finally block. Writes run through performSuspending as
 * read-write transactions and one-shot reads as read-only calls. Flow methods use createFlow,
 * which runs the query again whenever Room reports a change to the table the method watches.
 */
package com.welrovan.hype.data.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.welrovan.hype.data.room.model.AppGroupEntity
import com.welrovan.hype.data.room.model.AppGroupItemEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "LOCAL_VARIABLE_EVALUATION_ORDER_NORMALIZATION")
public class AppGroupDao_Impl(
  __db: RoomDatabase,
) : AppGroupDao {
  /**
   * Database that every adapter and statement runs against; methods reach it only through
   * performSuspending or createFlow, never by holding a connection.
   */
  private val __db: RoomDatabase

  /**
   * Writes whole group rows for insertGroup; the same adapter instance is reused for every call.
   */
  private val __insertAdapterOfAppGroupEntity: EntityInsertAdapter<AppGroupEntity>

  /**
   * Writes whole item rows for insertItem and insertItems.
   */
  private val __insertAdapterOfAppGroupItemEntity: EntityInsertAdapter<AppGroupItemEntity>

  /**
   * Removes a group row by its id for deleteGroup.
   */
  private val __deleteAdapterOfAppGroupEntity: EntityDeleteOrUpdateAdapter<AppGroupEntity>

  /**
   * Rewrites every column of a group row, matched by id, for updateGroup.
   */
  private val __updateAdapterOfAppGroupEntity: EntityDeleteOrUpdateAdapter<AppGroupEntity>
  /**
   * Each adapter pairs one SQL string with a bind function that fills its ? placeholders in column
   * order, numbered from 1, so the bind indexes must follow the column list in the SQL text.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfAppGroupEntity = object : EntityInsertAdapter<AppGroupEntity>() {
      // nullif(?, 0) turns an id of 0 into NULL, so a group passed with id 0 gets a key chosen by
      // SQLite, and insertGroup returns that key. Any other id is written as given. OR REPLACE
      // then deletes a row that conflicts with it on a unique or primary key and writes the new
      // row instead. Example: id 0 is stored as NULL and gets a fresh key; id 7 overwrites an
      // existing row 7.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `app_groups` (`id`,`homeElementId`,`name`,`layoutType`,`config`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: AppGroupEntity) {
        statement.bindLong(1, entity.id)
        // The Int homeElementId is widened to Long because SQLite binds every integer as a 64-bit
        // value.
        statement.bindLong(2, entity.homeElementId.toLong())
        statement.bindText(3, entity.name)
        statement.bindText(4, entity.layoutType)
        statement.bindText(5, entity.config)
        statement.bindLong(6, entity.createdAt)
      }
    }
    this.__insertAdapterOfAppGroupItemEntity = object : EntityInsertAdapter<AppGroupItemEntity>() {
      // Unlike the group insert, no value is mapped to NULL, so all six columns are stored exactly
      // as given. With OR REPLACE, a row that conflicts with an existing one on a unique or
      // primary key replaces it instead of failing. Which columns form that key is set by the
      // table, not by this SQL.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `app_group_items` (`groupId`,`packageName`,`userSerial`,`activityName`,`sortOrder`,`addedAt`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: AppGroupItemEntity) {
        statement.bindLong(1, entity.groupId)
        statement.bindText(2, entity.packageName)
        statement.bindLong(3, entity.userSerial)
        // activityName is optional: null is bound as SQL NULL rather than as text, and the item
        // readers turn it back into null with isNull.
        val _tmpActivityName: String? = entity.activityName
        if (_tmpActivityName == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpActivityName)
        }
        statement.bindLong(5, entity.sortOrder.toLong())
        statement.bindLong(6, entity.addedAt)
      }
    }
    this.__deleteAdapterOfAppGroupEntity = object : EntityDeleteOrUpdateAdapter<AppGroupEntity>() {
      // Only the id is matched, so the other fields of the passed entity are ignored; an id that
      // matches no row deletes nothing and raises no error.
      protected override fun createQuery(): String = "DELETE FROM `app_groups` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AppGroupEntity) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfAppGroupEntity = object : EntityDeleteOrUpdateAdapter<AppGroupEntity>() {
      // The id is bound twice, at placeholder 1 and placeholder 7, so the row is found by its id
      // and its id is rewritten to the same value. An id matching no row changes nothing. A
      // constraint violation aborts the statement and makes updateGroup throw.
      protected override fun createQuery(): String = "UPDATE OR ABORT `app_groups` SET `id` = ?,`homeElementId` = ?,`name` = ?,`layoutType` = ?,`config` = ?,`createdAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AppGroupEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.homeElementId.toLong())
        statement.bindText(3, entity.name)
        statement.bindText(4, entity.layoutType)
        statement.bindText(5, entity.config)
        statement.bindLong(6, entity.createdAt)
        statement.bindLong(7, entity.id)
      }
    }
  }

  /**
   * The arguments false, true mean not read-only and inside a transaction. The id returned is the
   * row id of the inserted row, which is the new key when the group was passed with id 0.
   */
  public override suspend fun insertGroup(group: AppGroupEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfAppGroupEntity.insertAndReturnId(_connection, group)
    _result
  }

  /**
   * Same write path as insertGroup, but the id of the new row is not returned.
   */
  public override suspend fun insertItem(item: AppGroupItemEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfAppGroupItemEntity.insert(_connection, item)
  }

  /**
   * The whole list is written in one transaction, so a failure on one item rolls back the items
   * before it; an empty list writes nothing.
   */
  public override suspend fun insertItems(items: List<AppGroupItemEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfAppGroupItemEntity.insert(_connection, items)
  }

  /**
   * The count of deleted rows from handle is dropped, so callers cannot tell whether a row was
   * removed.
   */
  public override suspend fun deleteGroup(group: AppGroupEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfAppGroupEntity.handle(_connection, group)
  }

  /**
   * Goes through the UPDATE OR ABORT adapter; the count of changed rows is dropped here as well.
   */
  public override suspend fun updateGroup(group: AppGroupEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfAppGroupEntity.handle(_connection, group)
  }

  /**
   * createFlow watches only app_groups: every change to that table runs the query again and emits
   * a new list, ordered from oldest to newest createdAt. An empty table emits an empty list.
   * Changes to app_group_items do not trigger this Flow.
   */
  public override fun getAllGroups(): Flow<List<AppGroupEntity>> {
    val _sql: String = "SELECT * FROM app_groups ORDER BY createdAt ASC"
    return createFlow(__db, false, arrayOf("app_groups")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up by name on each run because SELECT * gives no fixed
        // order; a column missing from the table makes getColumnIndexOrThrow throw.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfHomeElementId: Int = getColumnIndexOrThrow(_stmt, "homeElementId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfLayoutType: Int = getColumnIndexOrThrow(_stmt, "layoutType")
        val _columnIndexOfConfig: Int = getColumnIndexOrThrow(_stmt, "config")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<AppGroupEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AppGroupEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpHomeElementId: Int
          // Stored as a 64-bit integer and narrowed with toInt, which keeps only the low 32 bits,
          // so this is exact only for values that were written from an Int.
          _tmpHomeElementId = _stmt.getLong(_columnIndexOfHomeElementId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpLayoutType: String
          _tmpLayoutType = _stmt.getText(_columnIndexOfLayoutType)
          val _tmpConfig: String
          _tmpConfig = _stmt.getText(_columnIndexOfConfig)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = AppGroupEntity(_tmpId,_tmpHomeElementId,_tmpName,_tmpLayoutType,_tmpConfig,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs the same query as getAllGroups once, as a read-only call without a transaction, and
   * returns the current list with no later updates.
   */
  public override suspend fun getAllGroupsSnapshot(): List<AppGroupEntity> {
    val _sql: String = "SELECT * FROM app_groups ORDER BY createdAt ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfHomeElementId: Int = getColumnIndexOrThrow(_stmt, "homeElementId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfLayoutType: Int = getColumnIndexOrThrow(_stmt, "layoutType")
        val _columnIndexOfConfig: Int = getColumnIndexOrThrow(_stmt, "config")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<AppGroupEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AppGroupEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpHomeElementId: Int
          _tmpHomeElementId = _stmt.getLong(_columnIndexOfHomeElementId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpLayoutType: String
          _tmpLayoutType = _stmt.getText(_columnIndexOfLayoutType)
          val _tmpConfig: String
          _tmpConfig = _stmt.getText(_columnIndexOfConfig)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = AppGroupEntity(_tmpId,_tmpHomeElementId,_tmpName,_tmpLayoutType,_tmpConfig,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the first group whose homeElementId matches, or null when none does. Because it watches
   * the whole app_groups table, it also emits again after changes to other groups, often with an
   * equal value.
   */
  public override fun getGroupByHomeElementId(homeElementId: Int): Flow<AppGroupEntity?> {
    val _sql: String = "SELECT * FROM app_groups WHERE homeElementId = ? LIMIT 1"
    return createFlow(__db, false, arrayOf("app_groups")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Sets the query's only placeholder; the Int argument is widened to Long to match how the
        // column is bound on insert.
        _stmt.bindLong(_argIndex, homeElementId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfHomeElementId: Int = getColumnIndexOrThrow(_stmt, "homeElementId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfLayoutType: Int = getColumnIndexOrThrow(_stmt, "layoutType")
        val _columnIndexOfConfig: Int = getColumnIndexOrThrow(_stmt, "config")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: AppGroupEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpHomeElementId: Int
          _tmpHomeElementId = _stmt.getLong(_columnIndexOfHomeElementId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpLayoutType: String
          _tmpLayoutType = _stmt.getText(_columnIndexOfLayoutType)
          val _tmpConfig: String
          _tmpConfig = _stmt.getText(_columnIndexOfConfig)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _result = AppGroupEntity(_tmpId,_tmpHomeElementId,_tmpName,_tmpLayoutType,_tmpConfig,_tmpCreatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot form of getGroupByHomeElementId: the same query runs once as a read-only call and
   * returns the entity or null.
   */
  public override suspend fun getGroupByHomeElementIdSync(homeElementId: Int): AppGroupEntity? {
    val _sql: String = "SELECT * FROM app_groups WHERE homeElementId = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, homeElementId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfHomeElementId: Int = getColumnIndexOrThrow(_stmt, "homeElementId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfLayoutType: Int = getColumnIndexOrThrow(_stmt, "layoutType")
        val _columnIndexOfConfig: Int = getColumnIndexOrThrow(_stmt, "config")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: AppGroupEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpHomeElementId: Int
          _tmpHomeElementId = _stmt.getLong(_columnIndexOfHomeElementId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpLayoutType: String
          _tmpLayoutType = _stmt.getText(_columnIndexOfLayoutType)
          val _tmpConfig: String
          _tmpConfig = _stmt.getText(_columnIndexOfConfig)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _result = AppGroupEntity(_tmpId,_tmpHomeElementId,_tmpName,_tmpLayoutType,_tmpConfig,_tmpCreatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The query has no LIMIT, but only the first row is read through a single step(), so the method
   * returns one group or null.
   */
  public override suspend fun getGroupById(id: Long): AppGroupEntity? {
    val _sql: String = "SELECT * FROM app_groups WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfHomeElementId: Int = getColumnIndexOrThrow(_stmt, "homeElementId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfLayoutType: Int = getColumnIndexOrThrow(_stmt, "layoutType")
        val _columnIndexOfConfig: Int = getColumnIndexOrThrow(_stmt, "config")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: AppGroupEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpHomeElementId: Int
          _tmpHomeElementId = _stmt.getLong(_columnIndexOfHomeElementId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpLayoutType: String
          _tmpLayoutType = _stmt.getText(_columnIndexOfLayoutType)
          val _tmpConfig: String
          _tmpConfig = _stmt.getText(_columnIndexOfConfig)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _result = AppGroupEntity(_tmpId,_tmpHomeElementId,_tmpName,_tmpLayoutType,_tmpConfig,_tmpCreatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the items of one group and runs again on any change to app_group_items, including
   * changes to other groups. Items are ordered by sortOrder, and addedAt breaks ties. Example:
   * (sortOrder 0, addedAt 200) comes before (1, 100), and of two items with sortOrder 2, the one
   * with addedAt 50 comes before the one with 80.
   */
  public override fun getGroupItems(groupId: Long): Flow<List<AppGroupItemEntity>> {
    val _sql: String = "SELECT * FROM app_group_items WHERE groupId = ? ORDER BY sortOrder ASC, addedAt ASC"
    return createFlow(__db, false, arrayOf("app_group_items")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, groupId)
        val _columnIndexOfGroupId: Int = getColumnIndexOrThrow(_stmt, "groupId")
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
        val _columnIndexOfUserSerial: Int = getColumnIndexOrThrow(_stmt, "userSerial")
        val _columnIndexOfActivityName: Int = getColumnIndexOrThrow(_stmt, "activityName")
        val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sortOrder")
        val _columnIndexOfAddedAt: Int = getColumnIndexOrThrow(_stmt, "addedAt")
        val _result: MutableList<AppGroupItemEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AppGroupItemEntity
          val _tmpGroupId: Long
          _tmpGroupId = _stmt.getLong(_columnIndexOfGroupId)
          val _tmpPackageName: String
          _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          val _tmpUserSerial: Long
          _tmpUserSerial = _stmt.getLong(_columnIndexOfUserSerial)
          val _tmpActivityName: String?
          if (_stmt.isNull(_columnIndexOfActivityName)) {
            _tmpActivityName = null
          } else {
            _tmpActivityName = _stmt.getText(_columnIndexOfActivityName)
          }
          val _tmpSortOrder: Int
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          val _tmpAddedAt: Long
          _tmpAddedAt = _stmt.getLong(_columnIndexOfAddedAt)
          _item = AppGroupItemEntity(_tmpGroupId,_tmpPackageName,_tmpUserSerial,_tmpActivityName,_tmpSortOrder,_tmpAddedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot form of getGroupItems with the same filter and order, run once as a read-only call.
   */
  public override suspend fun getGroupItemsSync(groupId: Long): List<AppGroupItemEntity> {
    val _sql: String = "SELECT * FROM app_group_items WHERE groupId = ? ORDER BY sortOrder ASC, addedAt ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, groupId)
        val _columnIndexOfGroupId: Int = getColumnIndexOrThrow(_stmt, "groupId")
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
        val _columnIndexOfUserSerial: Int = getColumnIndexOrThrow(_stmt, "userSerial")
        val _columnIndexOfActivityName: Int = getColumnIndexOrThrow(_stmt, "activityName")
        val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sortOrder")
        val _columnIndexOfAddedAt: Int = getColumnIndexOrThrow(_stmt, "addedAt")
        val _result: MutableList<AppGroupItemEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AppGroupItemEntity
          val _tmpGroupId: Long
          _tmpGroupId = _stmt.getLong(_columnIndexOfGroupId)
          val _tmpPackageName: String
          _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          val _tmpUserSerial: Long
          _tmpUserSerial = _stmt.getLong(_columnIndexOfUserSerial)
          val _tmpActivityName: String?
          if (_stmt.isNull(_columnIndexOfActivityName)) {
            _tmpActivityName = null
          } else {
            _tmpActivityName = _stmt.getText(_columnIndexOfActivityName)
          }
          val _tmpSortOrder: Int
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          val _tmpAddedAt: Long
          _tmpAddedAt = _stmt.getLong(_columnIndexOfAddedAt)
          _item = AppGroupItemEntity(_tmpGroupId,_tmpPackageName,_tmpUserSerial,_tmpActivityName,_tmpSortOrder,_tmpAddedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes the rows of one group that match both packageName and userSerial. activityName is not
   * part of the condition, so every activity of that app and user is removed from the group.
   * Observers of app_group_items are then run again.
   */
  public override suspend fun removeItem(
    groupId: Long,
    packageName: String,
    userSerial: Long,
  ) {
    val _sql: String = "DELETE FROM app_group_items WHERE groupId = ? AND packageName = ? AND userSerial = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, groupId)
        _argIndex = 2
        _stmt.bindText(_argIndex, packageName)
        _argIndex = 3
        _stmt.bindLong(_argIndex, userSerial)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes an app for one user from every group at once, because groupId is not part of the
   * condition; groups left without items are kept.
   */
  public override suspend fun removeItemsByApp(packageName: String, userSerial: Long) {
    val _sql: String = "DELETE FROM app_group_items WHERE packageName = ? AND userSerial = ?"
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
   * Deletes by key without needing an entity; the statement names only app_groups, and no item
   * statement runs with it.
   */
  public override suspend fun deleteGroupById(groupId: Long) {
    val _sql: String = "DELETE FROM app_groups WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, groupId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every item of one group while keeping the group row; a groupId with no items deletes
   * nothing.
   */
  public override suspend fun clearItems(groupId: Long) {
    val _sql: String = "DELETE FROM app_group_items WHERE groupId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, groupId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Changes the position of one item only; other items keep their sortOrder, so equal values can
   * occur, and the readers then order those items by addedAt. A combination that matches no row
   * changes nothing.
   */
  public override suspend fun updateSortOrder(
    groupId: Long,
    packageName: String,
    userSerial: Long,
    sortOrder: Int,
  ) {
    val _sql: String = "UPDATE app_group_items SET sortOrder = ? WHERE groupId = ? AND packageName = ? AND userSerial = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // sortOrder is bound first because placeholders are numbered in the order they appear in
        // the SQL text, and SET comes before WHERE.
        _stmt.bindLong(_argIndex, sortOrder.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, groupId)
        _argIndex = 3
        _stmt.bindText(_argIndex, packageName)
        _argIndex = 4
        _stmt.bindLong(_argIndex, userSerial)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllItems(): Flow<List<AppGroupItemEntity>> {
    // trimMargin removes everything up to and including each | marker, leaving only blank lines
    // and indentation around the query, which SQLite ignores.
    val _sql: String = """
        |
        |        SELECT * FROM app_group_items
        |        ORDER BY groupId ASC, sortOrder ASC, addedAt ASC
        |    
        """.trimMargin()
    // Emits every item of every group, sorted by groupId so that each group's items are next to
    // each other, then by sortOrder and addedAt as in getGroupItems.
    return createFlow(__db, false, arrayOf("app_group_items")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfGroupId: Int = getColumnIndexOrThrow(_stmt, "groupId")
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
        val _columnIndexOfUserSerial: Int = getColumnIndexOrThrow(_stmt, "userSerial")
        val _columnIndexOfActivityName: Int = getColumnIndexOrThrow(_stmt, "activityName")
        val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sortOrder")
        val _columnIndexOfAddedAt: Int = getColumnIndexOrThrow(_stmt, "addedAt")
        val _result: MutableList<AppGroupItemEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AppGroupItemEntity
          val _tmpGroupId: Long
          _tmpGroupId = _stmt.getLong(_columnIndexOfGroupId)
          val _tmpPackageName: String
          _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          val _tmpUserSerial: Long
          _tmpUserSerial = _stmt.getLong(_columnIndexOfUserSerial)
          val _tmpActivityName: String?
          if (_stmt.isNull(_columnIndexOfActivityName)) {
            _tmpActivityName = null
          } else {
            _tmpActivityName = _stmt.getText(_columnIndexOfActivityName)
          }
          val _tmpSortOrder: Int
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          val _tmpAddedAt: Long
          _tmpAddedAt = _stmt.getLong(_columnIndexOfAddedAt)
          _item = AppGroupItemEntity(_tmpGroupId,_tmpPackageName,_tmpUserSerial,_tmpActivityName,_tmpSortOrder,_tmpAddedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs the same query as getAllItems once, as a read-only call, and returns the current list.
   */
  public override suspend fun getAllItemsSnapshot(): List<AppGroupItemEntity> {
    val _sql: String = """
        |
        |        SELECT * FROM app_group_items
        |        ORDER BY groupId ASC, sortOrder ASC, addedAt ASC
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfGroupId: Int = getColumnIndexOrThrow(_stmt, "groupId")
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
        val _columnIndexOfUserSerial: Int = getColumnIndexOrThrow(_stmt, "userSerial")
        val _columnIndexOfActivityName: Int = getColumnIndexOrThrow(_stmt, "activityName")
        val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sortOrder")
        val _columnIndexOfAddedAt: Int = getColumnIndexOrThrow(_stmt, "addedAt")
        val _result: MutableList<AppGroupItemEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AppGroupItemEntity
          val _tmpGroupId: Long
          _tmpGroupId = _stmt.getLong(_columnIndexOfGroupId)
          val _tmpPackageName: String
          _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          val _tmpUserSerial: Long
          _tmpUserSerial = _stmt.getLong(_columnIndexOfUserSerial)
          val _tmpActivityName: String?
          if (_stmt.isNull(_columnIndexOfActivityName)) {
            _tmpActivityName = null
          } else {
            _tmpActivityName = _stmt.getText(_columnIndexOfActivityName)
          }
          val _tmpSortOrder: Int
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          val _tmpAddedAt: Long
          _tmpAddedAt = _stmt.getLong(_columnIndexOfAddedAt)
          _item = AppGroupItemEntity(_tmpGroupId,_tmpPackageName,_tmpUserSerial,_tmpActivityName,_tmpSortOrder,_tmpAddedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Empties app_groups in one write transaction; the statement names only that table, so item rows
   * are left to deleteAllItems.
   */
  public override suspend fun deleteAllGroups() {
    val _sql: String = "DELETE FROM app_groups"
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
   * Empties app_group_items for every group in one write transaction; group rows are not touched.
   */
  public override suspend fun deleteAllItems() {
    val _sql: String = "DELETE FROM app_group_items"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The list is empty because every column maps directly to Long, Int or String, so no type
     * converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

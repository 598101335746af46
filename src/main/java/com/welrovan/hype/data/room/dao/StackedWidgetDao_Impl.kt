/*
 * Implements StackedWidgetDao on a Room database by turning each call into SQLite statements over
 * three tables: home_elements, stacked_widgets and stacked_widget_items. Writes use insert and
 * update adapters built once in init, or statements prepared inline, and performSuspending runs
 * each write inside a write transaction; one-shot reads run read-only. Observable reads use
 * createFlow, which runs the query when collected, runs it again whenever a listed table changes,
 * and emits the freshly mapped rows. The two stack-building operations call the inherited
 * implementation but wrap it in a single transaction, so the writes it makes succeed or fail
 * together.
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

import com.welrovan.hype.data.room.model.HomeElementEntity
import com.welrovan.hype.data.room.model.StackedWidgetEntity
import com.welrovan.hype.data.room.model.StackedWidgetItemEntity

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Holds the database and four adapters. Every method borrows a connection from __db only for the
 * length of its block, and each prepared statement is closed by use before the block returns.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class StackedWidgetDao_Impl(
  __db: RoomDatabase,
) : StackedWidgetDao() {
  /**
   * Supplies connections and the table-invalidation tracking that createFlow depends on; every
   * method passes it to performSuspending, createFlow or performInTransactionSuspending.
   */
  private val __db: RoomDatabase
  /**
   * Upserts a full home element row; only insertHomeElement uses it.
   */
  private val __insertAdapterOfHomeElementEntity: EntityInsertAdapter<HomeElementEntity>
  /**
   * Upserts a stack row and reports its rowid; only insertStack uses it.
   */
  private val __insertAdapterOfStackedWidgetEntity: EntityInsertAdapter<StackedWidgetEntity>

  /**
   * Upserts item rows. insertItem uses it for one row and gets back the rowid, and insertItems
   * uses it for a batch.
   */
  private val __insertAdapterOfStackedWidgetItemEntity:
      EntityInsertAdapter<StackedWidgetItemEntity>

  /**
   * Rewrites every column of the stack row whose id matches; only updateStack uses it.
   */
  private val __updateAdapterOfStackedWidgetEntity: EntityDeleteOrUpdateAdapter<StackedWidgetEntity>

  /**
   * The adapters are built here, before any method can run, and each pairs a fixed SQL string with
   * a binder that maps entity fields to parameter positions.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfHomeElementEntity = object : EntityInsertAdapter<HomeElementEntity>() {
      // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid to a new entity
      // while a nonzero id targets that row. OR REPLACE deletes any row that conflicts on a key or
      // unique constraint before inserting, so inserting id 7 twice leaves one row holding the
      // second set of values.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `home_elements` (`id`,`elementType`,`appWidgetId`,`packageName`,`providerClassName`,`label`,`positionX`,`positionY`,`width`,`height`,`rotation`,`zIndex`,`minWidth`,`minHeight`,`isLocked`,`customData`,`createdAt`,`sceneName`,`pageId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Parameter positions are 1-based and must follow the column order in createQuery; changing
      // one without the other stores values in the wrong columns without any error.
      protected override fun bind(statement: SQLiteStatement, entity: HomeElementEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.elementType)
        // Nullable fields get an explicit bindNull, because bindLong and bindText take only
        // non-null values.
        if (entity.appWidgetId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, entity.appWidgetId.toLong())
        }
        if (entity.packageName == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, entity.packageName)
        }
        if (entity.providerClassName == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, entity.providerClassName)
        }
        statement.bindText(6, entity.label)
        // Float fields are widened to double because SQLite stores REAL as an 8-byte float; the
        // widening is exact, so 12.5f binds as 12.5.
        statement.bindDouble(7, entity.positionX.toDouble())
        statement.bindDouble(8, entity.positionY.toDouble())
        statement.bindDouble(9, entity.width.toDouble())
        statement.bindDouble(10, entity.height.toDouble())
        statement.bindDouble(11, entity.rotation.toDouble())
        statement.bindLong(12, entity.zIndex.toLong())
        statement.bindLong(13, entity.minWidth.toLong())
        statement.bindLong(14, entity.minHeight.toLong())
        // SQLite has no boolean type, so locked is stored as integer 1 and unlocked as 0.
        val _tmp: Int = if (entity.isLocked) 1 else 0
        statement.bindLong(15, _tmp.toLong())
        if (entity.customData == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, entity.customData)
        }
        statement.bindLong(17, entity.createdAt)
        statement.bindText(18, entity.sceneName)
        statement.bindLong(19, entity.pageId.toLong())
      }
    }
    this.__insertAdapterOfStackedWidgetEntity = object :
        EntityInsertAdapter<StackedWidgetEntity>() {
      // Follows the same upsert rule as the home element adapter: an id of 0 produces a new
      // generated rowid.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `stacked_widgets` (`id`,`homeElementId`,`scrollDirection`,`createdAt`) VALUES (nullif(?, 0),?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: StackedWidgetEntity) {
        // id is already a Long and binds directly, while the Int homeElementId is widened to Long.
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.homeElementId.toLong())
        statement.bindText(3, entity.scrollDirection)
        statement.bindLong(4, entity.createdAt)
      }
    }
    this.__insertAdapterOfStackedWidgetItemEntity = object :
        EntityInsertAdapter<StackedWidgetItemEntity>() {
      // Each item carries a stackId that points at a stacked_widgets row; the insert is again an
      // upsert, and an id of 0 means a new row.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `stacked_widget_items` (`id`,`stackId`,`appWidgetId`,`packageName`,`providerClassName`,`label`,`minWidth`,`minHeight`,`displayOrder`,`addedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: StackedWidgetItemEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.stackId)
        // appWidgetId is non-null on items and binds without a null check, unlike the same column
        // in home_elements.
        statement.bindLong(3, entity.appWidgetId.toLong())
        if (entity.packageName == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, entity.packageName)
        }
        if (entity.providerClassName == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, entity.providerClassName)
        }
        statement.bindText(6, entity.label)
        statement.bindLong(7, entity.minWidth.toLong())
        statement.bindLong(8, entity.minHeight.toLong())
        // displayOrder is the main sort key within a stack for the item queries below.
        statement.bindLong(9, entity.displayOrder.toLong())
        statement.bindLong(10, entity.addedAt)
      }
    }
    this.__updateAdapterOfStackedWidgetEntity = object :
        EntityDeleteOrUpdateAdapter<StackedWidgetEntity>() {
      // On a constraint violation, OR ABORT undoes this statement and raises an exception, which
      // leaves the surrounding transaction. If no row has the given id, nothing changes and no
      // error is raised.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `stacked_widgets` SET `id` = ?,`homeElementId` = ?,`scrollDirection` = ?,`createdAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: StackedWidgetEntity) {
        // Parameter 5 repeats the id for the WHERE clause, so the SET id = ? part writes the same
        // value back and the key stays as it was.
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.homeElementId.toLong())
        statement.bindText(3, entity.scrollDirection)
        statement.bindLong(4, entity.createdAt)
        statement.bindLong(5, entity.id)
      }
    }
  }

  /**
   * The flags passed are read-only = false and in-transaction = true. The method returns the rowid
   * of the row just written.
   */
  public override suspend fun insertStack(stack: StackedWidgetEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfStackedWidgetEntity.insertAndReturnId(_connection, stack)
    _result
  }

  /**
   * Matches on stack.id alone; if that id was never inserted, the call writes nothing.
   */
  public override suspend fun updateStack(stack: StackedWidgetEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfStackedWidgetEntity.handle(_connection, stack)
  }

  /**
   * Changes scrollDirection on every stack row with this homeElementId, not on just one, and no
   * match means no change. Unlike updateStack, it finds rows by home element rather than by stack
   * id.
   */
  public override suspend fun updateDirection(homeElementId: Int, direction: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE stacked_widgets SET scrollDirection = ? WHERE homeElementId = ?"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.bindText(1, direction)
      _stmt.bindLong(2, homeElementId.toLong())
      // step() runs the update; its Boolean result is dropped because an UPDATE returns no rows.
      _stmt.step()
    }
  }

  /**
   * This statement empties stacked_widgets only; it names no other table.
   */
  public override suspend fun deleteAllStacks(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM stacked_widgets"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public override suspend fun insertItem(item: StackedWidgetItemEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfStackedWidgetItemEntity.insertAndReturnId(_connection, item)
    _result
  }

  /**
   * All rows go through one connection inside one transaction, so a failure on any row rolls back
   * the whole batch. An empty list writes nothing.
   */
  public override suspend fun insertItems(items: List<StackedWidgetItemEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfStackedWidgetItemEntity.insert(_connection, items)
  }

  /**
   * Deleting an id that doesn't exist affects no rows and raises no error.
   */
  public override suspend fun deleteItemById(itemId: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM stacked_widget_items WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.bindLong(1, itemId)
      _stmt.step()
    }
  }

  /**
   * Sets the displayOrder of one item. Reordering several items takes one call per item, and each
   * call commits on its own.
   */
  public override suspend fun updateDisplayOrder(itemId: Long, displayOrder: Int): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE stacked_widget_items SET displayOrder = ? WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.bindLong(1, displayOrder.toLong())
      _stmt.bindLong(2, itemId)
      _stmt.step()
    }
  }

  /**
   * Removes every item of every stack in one statement.
   */
  public override suspend fun deleteAllItems(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM stacked_widget_items"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Uses the home element upsert: an element id of 0 creates a new row, and the Long returned is
   * its rowid.
   */
  public override suspend fun insertHomeElement(element: HomeElementEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfHomeElementEntity.insertAndReturnId(_connection, element)
    _result
  }

  /**
   * The Int id is widened to Long for binding; a missing id deletes nothing.
   */
  public override suspend fun deleteHomeElementById(id: Int): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM home_elements WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.bindLong(1, id.toLong())
      _stmt.step()
    }
  }

  /**
   * Runs read-only and outside a transaction. MAX over an empty table still returns one row that
   * holds NULL, which maps to null; rows with zIndex 2 and 5 give 5. The else branch covers a
   * statement that returns no row at all.
   */
  public override suspend fun getMaxZIndex(): Int? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT MAX(zIndex) FROM home_elements"
    _connection.prepare(_sql).use { _stmt ->
      val _result: Int?
      if (_stmt.step()) {
        val _tmp: Int?
        if (_stmt.isNull(0)) {
          _tmp = null
        } else {
          // Column 0 holds the MAX expression; its 64-bit value is narrowed to Int.
          _tmp = _stmt.getLong(0).toInt()
        }
        _result = _tmp
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * A cold Flow. Each collector runs the query and runs it again after every write to
   * stacked_widgets, emitting null while no row matches. Writes to other tables don't trigger a
   * re-run.
   */
  public override fun getStackByHomeElementId(homeElementId: Int): Flow<StackedWidgetEntity?> {
    val _sql: String = "SELECT * FROM stacked_widgets WHERE homeElementId = ? LIMIT 1"
    // The false argument runs the query outside a transaction.
    return createFlow(__db, false, arrayOf("stacked_widgets"), { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, homeElementId.toLong())
        // Columns are found by name because SELECT * returns them in the table's own order; if a
        // named column is missing, the lookup throws.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfHomeElementId: Int = getColumnIndexOrThrow(_stmt, "homeElementId")
        val _columnIndexOfScrollDirection: Int = getColumnIndexOrThrow(_stmt, "scrollDirection")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: StackedWidgetEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpHomeElementId: Int
          // The column is read as a 64-bit integer and narrowed to Int with toInt.
          _tmpHomeElementId = _stmt.getLong(_columnIndexOfHomeElementId).toInt()
          val _tmpScrollDirection: String
          _tmpScrollDirection = _stmt.getText(_columnIndexOfScrollDirection)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          // The constructor takes its arguments by position: id, homeElementId, scrollDirection,
          // createdAt.
          _result = StackedWidgetEntity(_tmpId,_tmpHomeElementId,_tmpScrollDirection,_tmpCreatedAt)
        } else {
          _result = null
        }
        _result
      }
    })
  }

  /**
   * Emits the whole table, oldest createdAt first, when collected and again after each write to
   * stacked_widgets; an empty table emits an empty list.
   */
  public override fun getAllStacks(): Flow<List<StackedWidgetEntity>> {
    val _sql: String = "SELECT * FROM stacked_widgets ORDER BY createdAt ASC"
    return createFlow(__db, false, arrayOf("stacked_widgets"), { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfHomeElementId: Int = getColumnIndexOrThrow(_stmt, "homeElementId")
        val _columnIndexOfScrollDirection: Int = getColumnIndexOrThrow(_stmt, "scrollDirection")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<StackedWidgetEntity> = mutableListOf()
        // step() returns false once the last row has been read, which ends the loop.
        while (_stmt.step()) {
          val _item: StackedWidgetEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpHomeElementId: Int
          _tmpHomeElementId = _stmt.getLong(_columnIndexOfHomeElementId).toInt()
          val _tmpScrollDirection: String
          _tmpScrollDirection = _stmt.getText(_columnIndexOfScrollDirection)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = StackedWidgetEntity(_tmpId,_tmpHomeElementId,_tmpScrollDirection,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      }
    })
  }

  /**
   * Uses the same query and mapping as getAllStacks but reads once and returns a list, so later
   * writes are not reflected in it.
   */
  public override suspend fun getAllStacksSnapshot(): List<StackedWidgetEntity> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM stacked_widgets ORDER BY createdAt ASC"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfHomeElementId: Int = getColumnIndexOrThrow(_stmt, "homeElementId")
      val _columnIndexOfScrollDirection: Int = getColumnIndexOrThrow(_stmt, "scrollDirection")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
      val _result: MutableList<StackedWidgetEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: StackedWidgetEntity
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpHomeElementId: Int
        _tmpHomeElementId = _stmt.getLong(_columnIndexOfHomeElementId).toInt()
        val _tmpScrollDirection: String
        _tmpScrollDirection = _stmt.getText(_columnIndexOfScrollDirection)
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
        _item = StackedWidgetEntity(_tmpId,_tmpHomeElementId,_tmpScrollDirection,_tmpCreatedAt)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * The one-shot form of getStackByHomeElementId; it returns null when no stack belongs to the
   * element.
   */
  public override suspend fun getStackByHomeElementIdSync(homeElementId: Int): StackedWidgetEntity? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM stacked_widgets WHERE homeElementId = ? LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, homeElementId.toLong())
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfHomeElementId: Int = getColumnIndexOrThrow(_stmt, "homeElementId")
      val _columnIndexOfScrollDirection: Int = getColumnIndexOrThrow(_stmt, "scrollDirection")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
      val _result: StackedWidgetEntity?
      if (_stmt.step()) {
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpHomeElementId: Int
        _tmpHomeElementId = _stmt.getLong(_columnIndexOfHomeElementId).toInt()
        val _tmpScrollDirection: String
        _tmpScrollDirection = _stmt.getText(_columnIndexOfScrollDirection)
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
        _result = StackedWidgetEntity(_tmpId,_tmpHomeElementId,_tmpScrollDirection,_tmpCreatedAt)
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * Sorts by stack, then displayOrder, then addedAt to break ties. Items (stack 1, order 0, added
   * 9), (stack 1, order 0, added 4) and (stack 2, order 0, added 1) come out as added 4, then
   * added 9, then the stack 2 item. The Flow emits again only after writes to
   * stacked_widget_items.
   */
  public override fun getAllItems(): Flow<List<StackedWidgetItemEntity>> {
    val _sql: String = "SELECT * FROM stacked_widget_items ORDER BY stackId ASC, displayOrder ASC, addedAt ASC"
    return createFlow(__db, false, arrayOf("stacked_widget_items"), { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfStackId: Int = getColumnIndexOrThrow(_stmt, "stackId")
        val _columnIndexOfAppWidgetId: Int = getColumnIndexOrThrow(_stmt, "appWidgetId")
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
        val _columnIndexOfProviderClassName: Int = getColumnIndexOrThrow(_stmt, "providerClassName")
        val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
        val _columnIndexOfMinWidth: Int = getColumnIndexOrThrow(_stmt, "minWidth")
        val _columnIndexOfMinHeight: Int = getColumnIndexOrThrow(_stmt, "minHeight")
        val _columnIndexOfDisplayOrder: Int = getColumnIndexOrThrow(_stmt, "displayOrder")
        val _columnIndexOfAddedAt: Int = getColumnIndexOrThrow(_stmt, "addedAt")
        val _result: MutableList<StackedWidgetItemEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: StackedWidgetItemEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpStackId: Long
          _tmpStackId = _stmt.getLong(_columnIndexOfStackId)
          val _tmpAppWidgetId: Int
          _tmpAppWidgetId = _stmt.getLong(_columnIndexOfAppWidgetId).toInt()
          val _tmpPackageName: String?
          if (_stmt.isNull(_columnIndexOfPackageName)) {
            _tmpPackageName = null
          } else {
            _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          }
          val _tmpProviderClassName: String?
          if (_stmt.isNull(_columnIndexOfProviderClassName)) {
            _tmpProviderClassName = null
          } else {
            _tmpProviderClassName = _stmt.getText(_columnIndexOfProviderClassName)
          }
          val _tmpLabel: String
          // label is read with no null check, matching its non-null entity field.
          _tmpLabel = _stmt.getText(_columnIndexOfLabel)
          val _tmpMinWidth: Int
          _tmpMinWidth = _stmt.getLong(_columnIndexOfMinWidth).toInt()
          val _tmpMinHeight: Int
          _tmpMinHeight = _stmt.getLong(_columnIndexOfMinHeight).toInt()
          val _tmpDisplayOrder: Int
          _tmpDisplayOrder = _stmt.getLong(_columnIndexOfDisplayOrder).toInt()
          val _tmpAddedAt: Long
          _tmpAddedAt = _stmt.getLong(_columnIndexOfAddedAt)
          _item =
              StackedWidgetItemEntity(_tmpId,_tmpStackId,_tmpAppWidgetId,_tmpPackageName,_tmpProviderClassName,_tmpLabel,_tmpMinWidth,_tmpMinHeight,_tmpDisplayOrder,_tmpAddedAt)
          _result.add(_item)
        }
        _result
      }
    })
  }

  /**
   * The one-shot form of getAllItems, with the same ordering and mapping.
   */
  public override suspend fun getAllItemsSync(): List<StackedWidgetItemEntity> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM stacked_widget_items ORDER BY stackId ASC, displayOrder ASC, addedAt ASC"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfStackId: Int = getColumnIndexOrThrow(_stmt, "stackId")
      val _columnIndexOfAppWidgetId: Int = getColumnIndexOrThrow(_stmt, "appWidgetId")
      val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
      val _columnIndexOfProviderClassName: Int = getColumnIndexOrThrow(_stmt, "providerClassName")
      val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
      val _columnIndexOfMinWidth: Int = getColumnIndexOrThrow(_stmt, "minWidth")
      val _columnIndexOfMinHeight: Int = getColumnIndexOrThrow(_stmt, "minHeight")
      val _columnIndexOfDisplayOrder: Int = getColumnIndexOrThrow(_stmt, "displayOrder")
      val _columnIndexOfAddedAt: Int = getColumnIndexOrThrow(_stmt, "addedAt")
      val _result: MutableList<StackedWidgetItemEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: StackedWidgetItemEntity
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpStackId: Long
        _tmpStackId = _stmt.getLong(_columnIndexOfStackId)
        val _tmpAppWidgetId: Int
        _tmpAppWidgetId = _stmt.getLong(_columnIndexOfAppWidgetId).toInt()
        val _tmpPackageName: String?
        if (_stmt.isNull(_columnIndexOfPackageName)) {
          _tmpPackageName = null
        } else {
          _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
        }
        val _tmpProviderClassName: String?
        if (_stmt.isNull(_columnIndexOfProviderClassName)) {
          _tmpProviderClassName = null
        } else {
          _tmpProviderClassName = _stmt.getText(_columnIndexOfProviderClassName)
        }
        val _tmpLabel: String
        _tmpLabel = _stmt.getText(_columnIndexOfLabel)
        val _tmpMinWidth: Int
        _tmpMinWidth = _stmt.getLong(_columnIndexOfMinWidth).toInt()
        val _tmpMinHeight: Int
        _tmpMinHeight = _stmt.getLong(_columnIndexOfMinHeight).toInt()
        val _tmpDisplayOrder: Int
        _tmpDisplayOrder = _stmt.getLong(_columnIndexOfDisplayOrder).toInt()
        val _tmpAddedAt: Long
        _tmpAddedAt = _stmt.getLong(_columnIndexOfAddedAt)
        _item =
            StackedWidgetItemEntity(_tmpId,_tmpStackId,_tmpAppWidgetId,_tmpPackageName,_tmpProviderClassName,_tmpLabel,_tmpMinWidth,_tmpMinHeight,_tmpDisplayOrder,_tmpAddedAt)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Returns the items of one stack by displayOrder, with ties broken by addedAt; an unknown
   * stackId gives an empty list.
   */
  public override suspend fun getItemsForStackSync(stackId: Long): List<StackedWidgetItemEntity> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM stacked_widget_items WHERE stackId = ? ORDER BY displayOrder ASC, addedAt ASC"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // stackId is already a Long, so it binds without widening.
      _stmt.bindLong(_argIndex, stackId)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfStackId: Int = getColumnIndexOrThrow(_stmt, "stackId")
      val _columnIndexOfAppWidgetId: Int = getColumnIndexOrThrow(_stmt, "appWidgetId")
      val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
      val _columnIndexOfProviderClassName: Int = getColumnIndexOrThrow(_stmt, "providerClassName")
      val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
      val _columnIndexOfMinWidth: Int = getColumnIndexOrThrow(_stmt, "minWidth")
      val _columnIndexOfMinHeight: Int = getColumnIndexOrThrow(_stmt, "minHeight")
      val _columnIndexOfDisplayOrder: Int = getColumnIndexOrThrow(_stmt, "displayOrder")
      val _columnIndexOfAddedAt: Int = getColumnIndexOrThrow(_stmt, "addedAt")
      val _result: MutableList<StackedWidgetItemEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: StackedWidgetItemEntity
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpStackId: Long
        _tmpStackId = _stmt.getLong(_columnIndexOfStackId)
        val _tmpAppWidgetId: Int
        _tmpAppWidgetId = _stmt.getLong(_columnIndexOfAppWidgetId).toInt()
        val _tmpPackageName: String?
        if (_stmt.isNull(_columnIndexOfPackageName)) {
          _tmpPackageName = null
        } else {
          _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
        }
        val _tmpProviderClassName: String?
        if (_stmt.isNull(_columnIndexOfProviderClassName)) {
          _tmpProviderClassName = null
        } else {
          _tmpProviderClassName = _stmt.getText(_columnIndexOfProviderClassName)
        }
        val _tmpLabel: String
        _tmpLabel = _stmt.getText(_columnIndexOfLabel)
        val _tmpMinWidth: Int
        _tmpMinWidth = _stmt.getLong(_columnIndexOfMinWidth).toInt()
        val _tmpMinHeight: Int
        _tmpMinHeight = _stmt.getLong(_columnIndexOfMinHeight).toInt()
        val _tmpDisplayOrder: Int
        _tmpDisplayOrder = _stmt.getLong(_columnIndexOfDisplayOrder).toInt()
        val _tmpAddedAt: Long
        _tmpAddedAt = _stmt.getLong(_columnIndexOfAddedAt)
        _item =
            StackedWidgetItemEntity(_tmpId,_tmpStackId,_tmpAppWidgetId,_tmpPackageName,_tmpProviderClassName,_tmpLabel,_tmpMinWidth,_tmpMinHeight,_tmpDisplayOrder,_tmpAddedAt)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Runs the inherited createStackFromWidgets inside one transaction, so its writes commit
   * together, or all roll back if it throws. The Int? result is whatever that implementation
   * returns.
   */
  public override suspend fun createStackFromWidgets(draggedElement: HomeElementEntity, targetElement: HomeElementEntity): Int? = performInTransactionSuspending(__db) {
    super@StackedWidgetDao_Impl.createStackFromWidgets(draggedElement, targetElement)
  }

  /**
   * Wraps the inherited addWidgetToStack in a transaction in the same way; the Boolean comes
   * straight from that implementation.
   */
  public override suspend fun addWidgetToStack(draggedElement: HomeElementEntity, targetStackElement: HomeElementEntity): Boolean = performInTransactionSuspending(__db) {
    super@StackedWidgetDao_Impl.addWidgetToStack(draggedElement, targetStackElement)
  }

  public companion object {
    /**
     * Returns an empty list because no column here needs a type converter: every field maps to a
     * number or a String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

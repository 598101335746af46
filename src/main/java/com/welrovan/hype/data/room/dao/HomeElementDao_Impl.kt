/*
 * Maps rows of the home_elements table to and from HomeElementEntity objects and runs the queries
 * and writes declared by HomeElementDao. Three statement adapters, built once in init, hold the
 * full-row INSERT, UPDATE and DELETE SQL and bind entity fields in column order. Each write method
 * hands one of these adapters, or a statement it prepares itself, a connection obtained through
 * performSuspending. Read methods either run once on a connection in the same way or return a Flow
 * from createFlow that reruns the query whenever home_elements is reported as changed. Every
 * full-row read uses the same column-by-column mapping, so the SQL column lists, the bind indexes
 * and the constructor argument order must all change together.
 */
package com.welrovan.hype.data.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.welrovan.hype.data.room.model.HomeElementEntity

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Receives the RoomDatabase it works on and keeps it for its whole life. Every statement below
 * runs on a connection taken from that database, and nothing else is kept between calls apart from
 * the three adapters.
 */
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "SELECTED_AS_RECEIVER_INSTEAD", "UNCHECKED_CAST", "UNREACHABLE_CODE", "UNUSED"])
public class HomeElementDao_Impl(
  __db: RoomDatabase,
) : HomeElementDao {
  /**
   * Source of connections for every method. Writes and observed queries both go through this
   * database, which is how a write to home_elements can wake the Flows returned below.
   */
  private val db: RoomDatabase

  /**
   * Full-row insert used only by insertElement.
   */
  private val insertAdapter: EntityInsertAdapter<HomeElementEntity>

  /**
   * Deletes by id alone; no other field of the passed entity is read.
   */
  private val deleteAdapter: EntityDeleteOrUpdateAdapter<HomeElementEntity>

  /**
   * Full-row update keyed by id, shared by updateElement and updateElements.
   */
  private val updateAdapter: EntityDeleteOrUpdateAdapter<HomeElementEntity>
  init {
    this.db = __db
    // INSERT OR REPLACE makes an entity whose id already names a row overwrite that row instead of
    // failing. SQLite does this by deleting the old row and inserting the new one, so every column
    // is replaced, including any the caller left at default values.
    this.insertAdapter = object : EntityInsertAdapter<HomeElementEntity>() {
      // An id of 0 is stored as NULL so SQLite assigns a new one.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `home_elements` (`id`,`elementType`,`appWidgetId`,`packageName`,`providerClassName`,`label`,`positionX`,`positionY`,`width`,`height`,`rotation`,`zIndex`,`minWidth`,`minHeight`,`isLocked`,`customData`,`createdAt`,`sceneName`,`pageId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Placeholders are numbered from 1 in the order of the column list above. Index 1 passes
      // through nullif, so an entity with id 0 receives a fresh id, while an entity with id 12
      // replaces row 12. Nullable fields use bindNull rather than a text or number bind, so the
      // column stores SQL NULL.
      protected override fun bind(statement: SQLiteStatement, entity: HomeElementEntity) {
        // Int ids are widened to Long because bindLong is the only integer bind the statement
        // offers.
        statement.bindLong(index = 1, value = entity.id.toLong())
        statement.bindText(index = 2, value = entity.elementType)
        // Read into a local so that the null check and the bind use one value and the compiler can
        // treat it as non-null in the else branch.
        val _tmpAppWidgetId: Int? = entity.appWidgetId
        if (_tmpAppWidgetId == null) {
          statement.bindNull(index = 3)
        } else {
          statement.bindLong(index = 3, value = _tmpAppWidgetId.toLong())
        }
        val _tmpPackageName: String? = entity.packageName
        if (_tmpPackageName == null) {
          statement.bindNull(index = 4)
        } else {
          statement.bindText(index = 4, value = _tmpPackageName)
        }
        val _tmpProviderClassName: String? = entity.providerClassName
        if (_tmpProviderClassName == null) {
          statement.bindNull(index = 5)
        } else {
          statement.bindText(index = 5, value = _tmpProviderClassName)
        }
        statement.bindText(index = 6, value = entity.label)
        // Float fields are bound as doubles because SQLite REAL is double precision. Widening a
        // Float to a Double is exact, so the toFloat done when reading gives back the same value;
        // for example, 0.1f stays 0.1f.
        statement.bindDouble(index = 7, value = entity.positionX.toDouble())
        statement.bindDouble(index = 8, value = entity.positionY.toDouble())
        statement.bindDouble(index = 9, value = entity.width.toDouble())
        statement.bindDouble(index = 10, value = entity.height.toDouble())
        statement.bindDouble(index = 11, value = entity.rotation.toDouble())
        // zIndex, minWidth and minHeight are Int fields widened to Long for bindLong.
        statement.bindLong(index = 12, value = entity.zIndex.toLong())
        statement.bindLong(index = 13, value = entity.minWidth.toLong())
        statement.bindLong(index = 14, value = entity.minHeight.toLong())
        // SQLite has no boolean type, so isLocked is stored as 1 for true and 0 for false. The
        // readers below treat any nonzero value as true.
        val _tmp: Int = if (entity.isLocked) 1 else 0
        statement.bindLong(index = 15, value = _tmp.toLong())
        val _tmpCustomData: String? = entity.customData
        if (_tmpCustomData == null) {
          statement.bindNull(index = 16)
        } else {
          statement.bindText(index = 16, value = _tmpCustomData)
        }
        // createdAt and pageId are already Long and bind without conversion. sceneName is non-null
        // and is always bound as text.
        statement.bindLong(index = 17, value = entity.createdAt)
        statement.bindText(index = 18, value = entity.sceneName)
        statement.bindLong(index = 19, value = entity.pageId)
      }
    }
    // If the id matches no row, nothing is deleted and no error is raised.
    this.deleteAdapter = object : EntityDeleteOrUpdateAdapter<HomeElementEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `home_elements` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: HomeElementEntity) {
        // The only placeholder is the WHERE id, so index 1 is the whole binding.
        statement.bindLong(index = 1, value = entity.id.toLong())
      }
    }
    // UPDATE OR ABORT undoes just this statement and throws if it breaks a constraint, so the
    // caller sees the failure. An entity whose id matches no row changes nothing.
    this.updateAdapter = object : EntityDeleteOrUpdateAdapter<HomeElementEntity>() {
      protected override fun createQuery(): String = "UPDATE OR ABORT `home_elements` SET `id` = ?,`elementType` = ?,`appWidgetId` = ?,`packageName` = ?,`providerClassName` = ?,`label` = ?,`positionX` = ?,`positionY` = ?,`width` = ?,`height` = ?,`rotation` = ?,`zIndex` = ?,`minWidth` = ?,`minHeight` = ?,`isLocked` = ?,`customData` = ?,`createdAt` = ?,`sceneName` = ?,`pageId` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: HomeElementEntity) {
        // Index 1 writes the id back onto itself, and the same id is bound again at index 20 for
        // the WHERE clause. Both must come from entity.id, or the update would either move the row
        // to another id or miss it.
        statement.bindLong(index = 1, value = entity.id.toLong())
        statement.bindText(index = 2, value = entity.elementType)
        val _tmpAppWidgetId: Int? = entity.appWidgetId
        if (_tmpAppWidgetId == null) {
          statement.bindNull(index = 3)
        } else {
          statement.bindLong(index = 3, value = _tmpAppWidgetId.toLong())
        }
        val _tmpPackageName: String? = entity.packageName
        if (_tmpPackageName == null) {
          statement.bindNull(index = 4)
        } else {
          statement.bindText(index = 4, value = _tmpPackageName)
        }
        val _tmpProviderClassName: String? = entity.providerClassName
        if (_tmpProviderClassName == null) {
          statement.bindNull(index = 5)
        } else {
          statement.bindText(index = 5, value = _tmpProviderClassName)
        }
        statement.bindText(index = 6, value = entity.label)
        statement.bindDouble(index = 7, value = entity.positionX.toDouble())
        statement.bindDouble(index = 8, value = entity.positionY.toDouble())
        statement.bindDouble(index = 9, value = entity.width.toDouble())
        statement.bindDouble(index = 10, value = entity.height.toDouble())
        statement.bindDouble(index = 11, value = entity.rotation.toDouble())
        statement.bindLong(index = 12, value = entity.zIndex.toLong())
        statement.bindLong(index = 13, value = entity.minWidth.toLong())
        statement.bindLong(index = 14, value = entity.minHeight.toLong())
        val _tmp: Int = if (entity.isLocked) 1 else 0
        statement.bindLong(index = 15, value = _tmp.toLong())
        val _tmpCustomData: String? = entity.customData
        if (_tmpCustomData == null) {
          statement.bindNull(index = 16)
        } else {
          statement.bindText(index = 16, value = _tmpCustomData)
        }
        statement.bindLong(index = 17, value = entity.createdAt)
        statement.bindText(index = 18, value = entity.sceneName)
        statement.bindLong(index = 19, value = entity.pageId)
        // The twentieth placeholder is the WHERE id at the end of the statement.
        statement.bindLong(index = 20, value = entity.id.toLong())
      }
    }
  }

  /**
   * Runs the insert on a writable connection inside a transaction and returns the rowid that
   * SQLite reports for the row. With INSERT OR REPLACE, that is the id the element ended up with:
   * a new number for an element with id 0, or the same 12 for an element with id 12.
   */
  public override suspend fun insertElement(element: HomeElementEntity): Long = performSuspending(db, false, true) { _connection ->
      val _result: Long = insertAdapter.insertAndReturnId(_connection, element)
      // Returned as Long even though entity ids are read back as Int.
      _result
  }

  /**
   * The row count that handle produces is not passed on, so this yields Unit whether or not a row
   * matched.
   */
  public override suspend fun updateElement(element: HomeElementEntity): Unit = performSuspending(db, false, true) { _connection ->
      updateAdapter.handle(_connection, element)
  }

  /**
   * Binds and runs the update once per element, on one connection and inside a single transaction.
   * If any element throws, the elements already updated are rolled back with it. An empty list
   * runs nothing.
   */
  public override suspend fun updateElements(elements: List<HomeElementEntity>): Unit = performSuspending(db, false, true) { _connection ->
      updateAdapter.handleMultiple(_connection, elements)
  }

  /**
   * Delegates to the id-only delete adapter, so the other fields of the element do not affect
   * which row is removed.
   */
  public override suspend fun deleteElement(element: HomeElementEntity): Unit = performSuspending(db, false, true) { _connection ->
      deleteAdapter.handle(_connection, element)
  }

  /**
   * The prepared statement is closed by use even when step throws. step runs the DELETE once, and
   * its boolean result is ignored because a DELETE returns no rows.
   */
  public override suspend fun deleteById(id: Int): Unit = performSuspending(db, false, true) { _connection ->
      val _sql: String = "DELETE FROM home_elements WHERE id = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        _stmt.step()
      }
  }

  /**
   * Removes every row across all pages and scenes. Any collected Flow from this DAO then reruns
   * and emits an empty list.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(db, false, true) { _connection ->
      val _sql: String = "DELETE FROM home_elements"
      _connection.prepare(_sql).use { _stmt ->
        _stmt.step()
      }
  }

  /**
   * Rows on other pages are left alone. A pageId with no rows deletes nothing.
   */
  public override suspend fun deleteAllByPage(pageId: Long): Unit = performSuspending(db, false, true) { _connection ->
      val _sql: String = "DELETE FROM home_elements WHERE pageId = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, pageId)
        _stmt.step()
      }
  }

  /**
   * Nothing runs until the Flow is collected. Each time Room reports a change to home_elements,
   * the lambda runs again and emits a completely new list. Changes to other tables do not trigger
   * it.
   */
  public override fun getAllElements(): Flow<List<HomeElementEntity>> {
    val _sql: String = "SELECT * FROM home_elements ORDER BY zIndex ASC"
    // false keeps each rerun outside a transaction. The array names the only table whose changes
    // trigger a rerun.
    return createFlow(db, false, arrayOf("home_elements")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // try/finally is needed here because this path prepares the statement by hand instead of
      // calling use, and the statement must be closed even when mapping a row throws.
      try {
        // Column indexes are looked up by name once per run instead of being assumed from the
        // SELECT * order. A missing column throws here, before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfElementType: Int = getColumnIndexOrThrow(_stmt, "elementType")
        val _columnIndexOfAppWidgetId: Int = getColumnIndexOrThrow(_stmt, "appWidgetId")
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
        val _columnIndexOfProviderClassName: Int = getColumnIndexOrThrow(_stmt, "providerClassName")
        val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
        val _columnIndexOfPositionX: Int = getColumnIndexOrThrow(_stmt, "positionX")
        val _columnIndexOfPositionY: Int = getColumnIndexOrThrow(_stmt, "positionY")
        val _columnIndexOfWidth: Int = getColumnIndexOrThrow(_stmt, "width")
        val _columnIndexOfHeight: Int = getColumnIndexOrThrow(_stmt, "height")
        val _columnIndexOfRotation: Int = getColumnIndexOrThrow(_stmt, "rotation")
        val _columnIndexOfZIndex: Int = getColumnIndexOrThrow(_stmt, "zIndex")
        val _columnIndexOfMinWidth: Int = getColumnIndexOrThrow(_stmt, "minWidth")
        val _columnIndexOfMinHeight: Int = getColumnIndexOrThrow(_stmt, "minHeight")
        val _columnIndexOfIsLocked: Int = getColumnIndexOrThrow(_stmt, "isLocked")
        val _columnIndexOfCustomData: Int = getColumnIndexOrThrow(_stmt, "customData")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfSceneName: Int = getColumnIndexOrThrow(_stmt, "sceneName")
        val _columnIndexOfPageId: Int = getColumnIndexOrThrow(_stmt, "pageId")
        // Starts empty, so a table with no rows emits an empty list and never null.
        val _result: MutableList<HomeElementEntity> = mutableListOf()
        // Each step advances one row and returns false after the last row, which ends the loop.
        while (_stmt.step()) {
          val _item: HomeElementEntity
          val _tmpId: Int
          // Integer columns come back as Long, and toInt keeps the low 32 bits, so a stored
          // 4294967297 would read as 1. Values inside the Int range pass through unchanged.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpElementType: String
          _tmpElementType = _stmt.getText(_columnIndexOfElementType)
          val _tmpAppWidgetId: Int?
          if (_stmt.isNull(_columnIndexOfAppWidgetId)) {
            _tmpAppWidgetId = null
          } else {
            _tmpAppWidgetId = _stmt.getLong(_columnIndexOfAppWidgetId).toInt()
          }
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
          val _tmpPositionX: Float
          // Read as a double and narrowed back to Float, which undoes the widening done at bind
          // time.
          _tmpPositionX = _stmt.getDouble(_columnIndexOfPositionX).toFloat()
          val _tmpPositionY: Float
          _tmpPositionY = _stmt.getDouble(_columnIndexOfPositionY).toFloat()
          val _tmpWidth: Float
          _tmpWidth = _stmt.getDouble(_columnIndexOfWidth).toFloat()
          val _tmpHeight: Float
          _tmpHeight = _stmt.getDouble(_columnIndexOfHeight).toFloat()
          val _tmpRotation: Float
          _tmpRotation = _stmt.getDouble(_columnIndexOfRotation).toFloat()
          val _tmpZIndex: Int
          _tmpZIndex = _stmt.getLong(_columnIndexOfZIndex).toInt()
          val _tmpMinWidth: Int
          _tmpMinWidth = _stmt.getLong(_columnIndexOfMinWidth).toInt()
          val _tmpMinHeight: Int
          _tmpMinHeight = _stmt.getLong(_columnIndexOfMinHeight).toInt()
          val _tmpIsLocked: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsLocked).toInt()
          // Any nonzero value counts as locked, so 1 and 2 both give true; only 0 gives false.
          _tmpIsLocked = _tmp != 0
          val _tmpCustomData: String?
          if (_stmt.isNull(_columnIndexOfCustomData)) {
            _tmpCustomData = null
          } else {
            _tmpCustomData = _stmt.getText(_columnIndexOfCustomData)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpSceneName: String
          _tmpSceneName = _stmt.getText(_columnIndexOfSceneName)
          val _tmpPageId: Long
          _tmpPageId = _stmt.getLong(_columnIndexOfPageId)
          // Arguments are positional and must stay in the order of the entity constructor's
          // parameters. Swapping two fields of the same type, such as width and height, would
          // still compile and would quietly mix them up.
          _item =
              HomeElementEntity(_tmpId,_tmpElementType,_tmpAppWidgetId,_tmpPackageName,_tmpProviderClassName,_tmpLabel,_tmpPositionX,_tmpPositionY,_tmpWidth,_tmpHeight,_tmpRotation,_tmpZIndex,_tmpMinWidth,_tmpMinHeight,_tmpIsLocked,_tmpCustomData,_tmpCreatedAt,_tmpSceneName,_tmpPageId)
          _result.add(_item)
        }
        // The last expression of the lambda; createFlow emits this list.
        _result
      } finally {
        // Closing here also covers the path where getColumnIndexOrThrow throws.
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same row mapping as getAllElements, limited to one page. The pageId captured here is
   * bound again on every rerun, so the Flow stays tied to that page for as long as it is
   * collected.
   */
  public override fun getElementsByPage(pageId: Long): Flow<List<HomeElementEntity>> {
    val _sql: String = "SELECT * FROM home_elements WHERE pageId = ? ORDER BY zIndex ASC"
    return createFlow(db, false, arrayOf("home_elements")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binding happens inside the lambda because each rerun prepares a new statement that has
        // no parameters set yet.
        _stmt.bindLong(_argIndex, pageId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfElementType: Int = getColumnIndexOrThrow(_stmt, "elementType")
        val _columnIndexOfAppWidgetId: Int = getColumnIndexOrThrow(_stmt, "appWidgetId")
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
        val _columnIndexOfProviderClassName: Int = getColumnIndexOrThrow(_stmt, "providerClassName")
        val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
        val _columnIndexOfPositionX: Int = getColumnIndexOrThrow(_stmt, "positionX")
        val _columnIndexOfPositionY: Int = getColumnIndexOrThrow(_stmt, "positionY")
        val _columnIndexOfWidth: Int = getColumnIndexOrThrow(_stmt, "width")
        val _columnIndexOfHeight: Int = getColumnIndexOrThrow(_stmt, "height")
        val _columnIndexOfRotation: Int = getColumnIndexOrThrow(_stmt, "rotation")
        val _columnIndexOfZIndex: Int = getColumnIndexOrThrow(_stmt, "zIndex")
        val _columnIndexOfMinWidth: Int = getColumnIndexOrThrow(_stmt, "minWidth")
        val _columnIndexOfMinHeight: Int = getColumnIndexOrThrow(_stmt, "minHeight")
        val _columnIndexOfIsLocked: Int = getColumnIndexOrThrow(_stmt, "isLocked")
        val _columnIndexOfCustomData: Int = getColumnIndexOrThrow(_stmt, "customData")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfSceneName: Int = getColumnIndexOrThrow(_stmt, "sceneName")
        val _columnIndexOfPageId: Int = getColumnIndexOrThrow(_stmt, "pageId")
        val _result: MutableList<HomeElementEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: HomeElementEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpElementType: String
          _tmpElementType = _stmt.getText(_columnIndexOfElementType)
          val _tmpAppWidgetId: Int?
          if (_stmt.isNull(_columnIndexOfAppWidgetId)) {
            _tmpAppWidgetId = null
          } else {
            _tmpAppWidgetId = _stmt.getLong(_columnIndexOfAppWidgetId).toInt()
          }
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
          val _tmpPositionX: Float
          _tmpPositionX = _stmt.getDouble(_columnIndexOfPositionX).toFloat()
          val _tmpPositionY: Float
          _tmpPositionY = _stmt.getDouble(_columnIndexOfPositionY).toFloat()
          val _tmpWidth: Float
          _tmpWidth = _stmt.getDouble(_columnIndexOfWidth).toFloat()
          val _tmpHeight: Float
          _tmpHeight = _stmt.getDouble(_columnIndexOfHeight).toFloat()
          val _tmpRotation: Float
          _tmpRotation = _stmt.getDouble(_columnIndexOfRotation).toFloat()
          val _tmpZIndex: Int
          _tmpZIndex = _stmt.getLong(_columnIndexOfZIndex).toInt()
          val _tmpMinWidth: Int
          _tmpMinWidth = _stmt.getLong(_columnIndexOfMinWidth).toInt()
          val _tmpMinHeight: Int
          _tmpMinHeight = _stmt.getLong(_columnIndexOfMinHeight).toInt()
          val _tmpIsLocked: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsLocked).toInt()
          _tmpIsLocked = _tmp != 0
          val _tmpCustomData: String?
          if (_stmt.isNull(_columnIndexOfCustomData)) {
            _tmpCustomData = null
          } else {
            _tmpCustomData = _stmt.getText(_columnIndexOfCustomData)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpSceneName: String
          _tmpSceneName = _stmt.getText(_columnIndexOfSceneName)
          val _tmpPageId: Long
          _tmpPageId = _stmt.getLong(_columnIndexOfPageId)
          _item =
              HomeElementEntity(_tmpId,_tmpElementType,_tmpAppWidgetId,_tmpPackageName,_tmpProviderClassName,_tmpLabel,_tmpPositionX,_tmpPositionY,_tmpWidth,_tmpHeight,_tmpRotation,_tmpZIndex,_tmpMinWidth,_tmpMinHeight,_tmpIsLocked,_tmpCustomData,_tmpCreatedAt,_tmpSceneName,_tmpPageId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Writes only width and height and leaves position, rotation and every other column as they are.
   * Values are stored exactly as given, so updateSize(4, 120f, 80f) sets row 4 to 120.0 by 80.0.
   * An unknown id changes nothing and raises no error.
   */
  public override suspend fun updateSize(
    id: Int,
    width: Float,
    height: Float,
  ): Unit = performSuspending(db, false, true) { _connection ->
      val _sql: String = "UPDATE home_elements SET width = ?, height = ? WHERE id = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // Binds follow the placeholder order in the SQL: width, then height, then the id for
        // WHERE.
        _stmt.bindDouble(_argIndex, width.toDouble())
        _argIndex = 2
        _stmt.bindDouble(_argIndex, height.toDouble())
        _argIndex = 3
        _stmt.bindLong(_argIndex, id.toLong())
        _stmt.step()
      }
  }

  /**
   * Sets positionX and positionY in one statement, so a reader never sees a new x paired with an
   * old y.
   */
  public override suspend fun updatePosition(
    id: Int,
    x: Float,
    y: Float,
  ): Unit = performSuspending(db, false, true) { _connection ->
      val _sql: String = "UPDATE home_elements SET positionX = ?, positionY = ? WHERE id = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindDouble(_argIndex, x.toDouble())
        _argIndex = 2
        _stmt.bindDouble(_argIndex, y.toDouble())
        _argIndex = 3
        _stmt.bindLong(_argIndex, id.toLong())
        _stmt.step()
      }
  }

  /**
   * Stores the rotation exactly as given. Nothing here normalises the angle, so 370f is stored as
   * 370.0 rather than 10.
   */
  public override suspend fun updateRotation(id: Int, rotation: Float): Unit = performSuspending(db, false, true) { _connection ->
      val _sql: String = "UPDATE home_elements SET rotation = ? WHERE id = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindDouble(_argIndex, rotation.toDouble())
        _argIndex = 2
        _stmt.bindLong(_argIndex, id.toLong())
        _stmt.step()
      }
  }

  /**
   * Changes one row's zIndex without touching any other row, so two rows can end up with equal
   * values. Among rows with equal zIndex, the ORDER BY zIndex queries return them in no defined
   * order.
   */
  public override suspend fun updateZIndex(id: Int, zIndex: Int): Unit = performSuspending(db, false, true) { _connection ->
      val _sql: String = "UPDATE home_elements SET zIndex = ? WHERE id = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, zIndex.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, id.toLong())
        _stmt.step()
      }
  }

  /**
   * Uses the same 1/0 encoding as the insert and update adapters, so rows written by either path
   * read back the same way.
   */
  public override suspend fun updateLocked(id: Int, isLocked: Boolean): Unit = performSuspending(db, false, true) { _connection ->
      val _sql: String = "UPDATE home_elements SET isLocked = ? WHERE id = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        val _tmp: Int = if (isLocked) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, id.toLong())
        _stmt.step()
      }
  }

  /**
   * Runs on a read-only connection with no transaction. MAX over an empty table still returns one
   * row holding NULL, which maps to null, so callers get null rather than 0 before the first
   * element exists. Rows with zIndex 2 and 7 give 7.
   */
  public override suspend fun getMaxZIndex(): Int? = performSuspending(db, true, false) { _connection ->
      val _sql: String = "SELECT MAX(zIndex) FROM home_elements"
      _connection.prepare(_sql).use { _stmt ->
        val _result: Int?
        if (_stmt.step()) {
          val _tmp: Int?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0).toInt()
          }
          _result = _tmp
        } else {
          // An aggregate query always returns a row, so this branch is only a fallback that keeps
          // the result null.
          _result = null
        }
        _result
      }
  }

  /**
   * COUNT(*) returns one row even on an empty table, so the 0 for an empty table comes from the
   * query itself; the else branch is only a fallback.
   */
  public override suspend fun getElementCount(): Int = performSuspending(db, true, false) { _connection ->
      val _sql: String = "SELECT COUNT(*) FROM home_elements"
      _connection.prepare(_sql).use { _stmt ->
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      }
  }

  /**
   * Reads at most the first matching row and returns null when none matches. The parameter is
   * bound before step because the statement must have its parameter set before it runs.
   */
  public override suspend fun getElementById(id: Int): HomeElementEntity? = performSuspending(db, true, false) { _connection ->
      val _sql: String = "SELECT * FROM home_elements WHERE id = ?"
      // Unlike the Flow methods, this runs once, so use is enough to close the statement.
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfElementType: Int = getColumnIndexOrThrow(_stmt, "elementType")
        val _columnIndexOfAppWidgetId: Int = getColumnIndexOrThrow(_stmt, "appWidgetId")
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
        val _columnIndexOfProviderClassName: Int = getColumnIndexOrThrow(_stmt, "providerClassName")
        val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
        val _columnIndexOfPositionX: Int = getColumnIndexOrThrow(_stmt, "positionX")
        val _columnIndexOfPositionY: Int = getColumnIndexOrThrow(_stmt, "positionY")
        val _columnIndexOfWidth: Int = getColumnIndexOrThrow(_stmt, "width")
        val _columnIndexOfHeight: Int = getColumnIndexOrThrow(_stmt, "height")
        val _columnIndexOfRotation: Int = getColumnIndexOrThrow(_stmt, "rotation")
        val _columnIndexOfZIndex: Int = getColumnIndexOrThrow(_stmt, "zIndex")
        val _columnIndexOfMinWidth: Int = getColumnIndexOrThrow(_stmt, "minWidth")
        val _columnIndexOfMinHeight: Int = getColumnIndexOrThrow(_stmt, "minHeight")
        val _columnIndexOfIsLocked: Int = getColumnIndexOrThrow(_stmt, "isLocked")
        val _columnIndexOfCustomData: Int = getColumnIndexOrThrow(_stmt, "customData")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfSceneName: Int = getColumnIndexOrThrow(_stmt, "sceneName")
        val _columnIndexOfPageId: Int = getColumnIndexOrThrow(_stmt, "pageId")
        val _result: HomeElementEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpElementType: String
          _tmpElementType = _stmt.getText(_columnIndexOfElementType)
          val _tmpAppWidgetId: Int?
          if (_stmt.isNull(_columnIndexOfAppWidgetId)) {
            _tmpAppWidgetId = null
          } else {
            _tmpAppWidgetId = _stmt.getLong(_columnIndexOfAppWidgetId).toInt()
          }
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
          val _tmpPositionX: Float
          _tmpPositionX = _stmt.getDouble(_columnIndexOfPositionX).toFloat()
          val _tmpPositionY: Float
          _tmpPositionY = _stmt.getDouble(_columnIndexOfPositionY).toFloat()
          val _tmpWidth: Float
          _tmpWidth = _stmt.getDouble(_columnIndexOfWidth).toFloat()
          val _tmpHeight: Float
          _tmpHeight = _stmt.getDouble(_columnIndexOfHeight).toFloat()
          val _tmpRotation: Float
          _tmpRotation = _stmt.getDouble(_columnIndexOfRotation).toFloat()
          val _tmpZIndex: Int
          _tmpZIndex = _stmt.getLong(_columnIndexOfZIndex).toInt()
          val _tmpMinWidth: Int
          _tmpMinWidth = _stmt.getLong(_columnIndexOfMinWidth).toInt()
          val _tmpMinHeight: Int
          _tmpMinHeight = _stmt.getLong(_columnIndexOfMinHeight).toInt()
          val _tmpIsLocked: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsLocked).toInt()
          _tmpIsLocked = _tmp != 0
          val _tmpCustomData: String?
          if (_stmt.isNull(_columnIndexOfCustomData)) {
            _tmpCustomData = null
          } else {
            _tmpCustomData = _stmt.getText(_columnIndexOfCustomData)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpSceneName: String
          _tmpSceneName = _stmt.getText(_columnIndexOfSceneName)
          val _tmpPageId: Long
          _tmpPageId = _stmt.getLong(_columnIndexOfPageId)
          _result =
              HomeElementEntity(_tmpId,_tmpElementType,_tmpAppWidgetId,_tmpPackageName,_tmpProviderClassName,_tmpLabel,_tmpPositionX,_tmpPositionY,_tmpWidth,_tmpHeight,_tmpRotation,_tmpZIndex,_tmpMinWidth,_tmpMinHeight,_tmpIsLocked,_tmpCustomData,_tmpCreatedAt,_tmpSceneName,_tmpPageId)
        } else {
          _result = null
        }
        _result
      }
  }

  /**
   * Counts rows whose elementType equals the literal text 'widget', across all pages and scenes.
   */
  public override suspend fun getWidgetCount(): Int = performSuspending(db, true, false) { _connection ->
      val _sql: String = "SELECT COUNT(*) FROM home_elements WHERE elementType = 'widget'"
      _connection.prepare(_sql).use { _stmt ->
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      }
  }

  /**
   * DISTINCT collapses duplicates, so three rows typed 'widget' contribute a single entry. There
   * is no ORDER BY, so the list order is not defined, and an empty table gives an empty list.
   */
  public override suspend fun getAllExistingTypes(): List<String> = performSuspending(db, true, false) { _connection ->
      val _sql: String = "SELECT DISTINCT elementType FROM home_elements"
      _connection.prepare(_sql).use { _stmt ->
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          // Column 0 is the only result column, elementType.
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      }
  }

  /**
   * EXISTS returns 1 or 0, which becomes true or false here. The inner query stops at the first
   * matching row instead of reading every row.
   */
  public override suspend fun existsByType(type: String): Boolean = performSuspending(db, true, false) { _connection ->
      val _sql: String = "SELECT EXISTS(SELECT 1 FROM home_elements WHERE elementType = ? LIMIT 1)"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, type)
        val _result: Boolean
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          // EXISTS gives exactly 0 or 1, so != 0 maps 1 to true.
          _result = _tmp != 0
        } else {
          _result = false
        }
        _result
      }
  }

  /**
   * An observed list of one type in zIndex order. The type is bound as a parameter, so any text,
   * including quotes, is matched literally.
   */
  public override fun getElementsByType(type: String): Flow<List<HomeElementEntity>> {
    val _sql: String = "SELECT * FROM home_elements WHERE elementType = ? ORDER BY zIndex ASC"
    return createFlow(db, false, arrayOf("home_elements")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, type)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfElementType: Int = getColumnIndexOrThrow(_stmt, "elementType")
        val _columnIndexOfAppWidgetId: Int = getColumnIndexOrThrow(_stmt, "appWidgetId")
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
        val _columnIndexOfProviderClassName: Int = getColumnIndexOrThrow(_stmt, "providerClassName")
        val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
        val _columnIndexOfPositionX: Int = getColumnIndexOrThrow(_stmt, "positionX")
        val _columnIndexOfPositionY: Int = getColumnIndexOrThrow(_stmt, "positionY")
        val _columnIndexOfWidth: Int = getColumnIndexOrThrow(_stmt, "width")
        val _columnIndexOfHeight: Int = getColumnIndexOrThrow(_stmt, "height")
        val _columnIndexOfRotation: Int = getColumnIndexOrThrow(_stmt, "rotation")
        val _columnIndexOfZIndex: Int = getColumnIndexOrThrow(_stmt, "zIndex")
        val _columnIndexOfMinWidth: Int = getColumnIndexOrThrow(_stmt, "minWidth")
        val _columnIndexOfMinHeight: Int = getColumnIndexOrThrow(_stmt, "minHeight")
        val _columnIndexOfIsLocked: Int = getColumnIndexOrThrow(_stmt, "isLocked")
        val _columnIndexOfCustomData: Int = getColumnIndexOrThrow(_stmt, "customData")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfSceneName: Int = getColumnIndexOrThrow(_stmt, "sceneName")
        val _columnIndexOfPageId: Int = getColumnIndexOrThrow(_stmt, "pageId")
        val _result: MutableList<HomeElementEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: HomeElementEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpElementType: String
          _tmpElementType = _stmt.getText(_columnIndexOfElementType)
          val _tmpAppWidgetId: Int?
          if (_stmt.isNull(_columnIndexOfAppWidgetId)) {
            _tmpAppWidgetId = null
          } else {
            _tmpAppWidgetId = _stmt.getLong(_columnIndexOfAppWidgetId).toInt()
          }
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
          val _tmpPositionX: Float
          _tmpPositionX = _stmt.getDouble(_columnIndexOfPositionX).toFloat()
          val _tmpPositionY: Float
          _tmpPositionY = _stmt.getDouble(_columnIndexOfPositionY).toFloat()
          val _tmpWidth: Float
          _tmpWidth = _stmt.getDouble(_columnIndexOfWidth).toFloat()
          val _tmpHeight: Float
          _tmpHeight = _stmt.getDouble(_columnIndexOfHeight).toFloat()
          val _tmpRotation: Float
          _tmpRotation = _stmt.getDouble(_columnIndexOfRotation).toFloat()
          val _tmpZIndex: Int
          _tmpZIndex = _stmt.getLong(_columnIndexOfZIndex).toInt()
          val _tmpMinWidth: Int
          _tmpMinWidth = _stmt.getLong(_columnIndexOfMinWidth).toInt()
          val _tmpMinHeight: Int
          _tmpMinHeight = _stmt.getLong(_columnIndexOfMinHeight).toInt()
          val _tmpIsLocked: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsLocked).toInt()
          _tmpIsLocked = _tmp != 0
          val _tmpCustomData: String?
          if (_stmt.isNull(_columnIndexOfCustomData)) {
            _tmpCustomData = null
          } else {
            _tmpCustomData = _stmt.getText(_columnIndexOfCustomData)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpSceneName: String
          _tmpSceneName = _stmt.getText(_columnIndexOfSceneName)
          val _tmpPageId: Long
          _tmpPageId = _stmt.getLong(_columnIndexOfPageId)
          _item =
              HomeElementEntity(_tmpId,_tmpElementType,_tmpAppWidgetId,_tmpPackageName,_tmpProviderClassName,_tmpLabel,_tmpPositionX,_tmpPositionY,_tmpWidth,_tmpHeight,_tmpRotation,_tmpZIndex,_tmpMinWidth,_tmpMinHeight,_tmpIsLocked,_tmpCustomData,_tmpCreatedAt,_tmpSceneName,_tmpPageId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * LIMIT 1 has no ORDER BY, so when several rows share the type, which one comes back is not
   * defined. If no row has the type, the result is null.
   */
  public override suspend fun getElementByType(type: String): HomeElementEntity? = performSuspending(db, true, false) { _connection ->
      val _sql: String = "SELECT * FROM home_elements WHERE elementType = ? LIMIT 1"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, type)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfElementType: Int = getColumnIndexOrThrow(_stmt, "elementType")
        val _columnIndexOfAppWidgetId: Int = getColumnIndexOrThrow(_stmt, "appWidgetId")
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
        val _columnIndexOfProviderClassName: Int = getColumnIndexOrThrow(_stmt, "providerClassName")
        val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
        val _columnIndexOfPositionX: Int = getColumnIndexOrThrow(_stmt, "positionX")
        val _columnIndexOfPositionY: Int = getColumnIndexOrThrow(_stmt, "positionY")
        val _columnIndexOfWidth: Int = getColumnIndexOrThrow(_stmt, "width")
        val _columnIndexOfHeight: Int = getColumnIndexOrThrow(_stmt, "height")
        val _columnIndexOfRotation: Int = getColumnIndexOrThrow(_stmt, "rotation")
        val _columnIndexOfZIndex: Int = getColumnIndexOrThrow(_stmt, "zIndex")
        val _columnIndexOfMinWidth: Int = getColumnIndexOrThrow(_stmt, "minWidth")
        val _columnIndexOfMinHeight: Int = getColumnIndexOrThrow(_stmt, "minHeight")
        val _columnIndexOfIsLocked: Int = getColumnIndexOrThrow(_stmt, "isLocked")
        val _columnIndexOfCustomData: Int = getColumnIndexOrThrow(_stmt, "customData")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfSceneName: Int = getColumnIndexOrThrow(_stmt, "sceneName")
        val _columnIndexOfPageId: Int = getColumnIndexOrThrow(_stmt, "pageId")
        val _result: HomeElementEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpElementType: String
          _tmpElementType = _stmt.getText(_columnIndexOfElementType)
          val _tmpAppWidgetId: Int?
          if (_stmt.isNull(_columnIndexOfAppWidgetId)) {
            _tmpAppWidgetId = null
          } else {
            _tmpAppWidgetId = _stmt.getLong(_columnIndexOfAppWidgetId).toInt()
          }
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
          val _tmpPositionX: Float
          _tmpPositionX = _stmt.getDouble(_columnIndexOfPositionX).toFloat()
          val _tmpPositionY: Float
          _tmpPositionY = _stmt.getDouble(_columnIndexOfPositionY).toFloat()
          val _tmpWidth: Float
          _tmpWidth = _stmt.getDouble(_columnIndexOfWidth).toFloat()
          val _tmpHeight: Float
          _tmpHeight = _stmt.getDouble(_columnIndexOfHeight).toFloat()
          val _tmpRotation: Float
          _tmpRotation = _stmt.getDouble(_columnIndexOfRotation).toFloat()
          val _tmpZIndex: Int
          _tmpZIndex = _stmt.getLong(_columnIndexOfZIndex).toInt()
          val _tmpMinWidth: Int
          _tmpMinWidth = _stmt.getLong(_columnIndexOfMinWidth).toInt()
          val _tmpMinHeight: Int
          _tmpMinHeight = _stmt.getLong(_columnIndexOfMinHeight).toInt()
          val _tmpIsLocked: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsLocked).toInt()
          _tmpIsLocked = _tmp != 0
          val _tmpCustomData: String?
          if (_stmt.isNull(_columnIndexOfCustomData)) {
            _tmpCustomData = null
          } else {
            _tmpCustomData = _stmt.getText(_columnIndexOfCustomData)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpSceneName: String
          _tmpSceneName = _stmt.getText(_columnIndexOfSceneName)
          val _tmpPageId: Long
          _tmpPageId = _stmt.getLong(_columnIndexOfPageId)
          _result =
              HomeElementEntity(_tmpId,_tmpElementType,_tmpAppWidgetId,_tmpPackageName,_tmpProviderClassName,_tmpLabel,_tmpPositionX,_tmpPositionY,_tmpWidth,_tmpHeight,_tmpRotation,_tmpZIndex,_tmpMinWidth,_tmpMinHeight,_tmpIsLocked,_tmpCustomData,_tmpCreatedAt,_tmpSceneName,_tmpPageId)
        } else {
          _result = null
        }
        _result
      }
  }

  /**
   * Uses the same query and mapping as getAllElements but runs once on a read-only connection and
   * returns a plain list. It gives the current rows without following later changes.
   */
  public override suspend fun getAllElementsSnapshot(): List<HomeElementEntity> = performSuspending(db, true, false) { _connection ->
      val _sql: String = "SELECT * FROM home_elements ORDER BY zIndex ASC"
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfElementType: Int = getColumnIndexOrThrow(_stmt, "elementType")
        val _columnIndexOfAppWidgetId: Int = getColumnIndexOrThrow(_stmt, "appWidgetId")
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
        val _columnIndexOfProviderClassName: Int = getColumnIndexOrThrow(_stmt, "providerClassName")
        val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
        val _columnIndexOfPositionX: Int = getColumnIndexOrThrow(_stmt, "positionX")
        val _columnIndexOfPositionY: Int = getColumnIndexOrThrow(_stmt, "positionY")
        val _columnIndexOfWidth: Int = getColumnIndexOrThrow(_stmt, "width")
        val _columnIndexOfHeight: Int = getColumnIndexOrThrow(_stmt, "height")
        val _columnIndexOfRotation: Int = getColumnIndexOrThrow(_stmt, "rotation")
        val _columnIndexOfZIndex: Int = getColumnIndexOrThrow(_stmt, "zIndex")
        val _columnIndexOfMinWidth: Int = getColumnIndexOrThrow(_stmt, "minWidth")
        val _columnIndexOfMinHeight: Int = getColumnIndexOrThrow(_stmt, "minHeight")
        val _columnIndexOfIsLocked: Int = getColumnIndexOrThrow(_stmt, "isLocked")
        val _columnIndexOfCustomData: Int = getColumnIndexOrThrow(_stmt, "customData")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfSceneName: Int = getColumnIndexOrThrow(_stmt, "sceneName")
        val _columnIndexOfPageId: Int = getColumnIndexOrThrow(_stmt, "pageId")
        val _result: MutableList<HomeElementEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: HomeElementEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpElementType: String
          _tmpElementType = _stmt.getText(_columnIndexOfElementType)
          val _tmpAppWidgetId: Int?
          if (_stmt.isNull(_columnIndexOfAppWidgetId)) {
            _tmpAppWidgetId = null
          } else {
            _tmpAppWidgetId = _stmt.getLong(_columnIndexOfAppWidgetId).toInt()
          }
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
          val _tmpPositionX: Float
          _tmpPositionX = _stmt.getDouble(_columnIndexOfPositionX).toFloat()
          val _tmpPositionY: Float
          _tmpPositionY = _stmt.getDouble(_columnIndexOfPositionY).toFloat()
          val _tmpWidth: Float
          _tmpWidth = _stmt.getDouble(_columnIndexOfWidth).toFloat()
          val _tmpHeight: Float
          _tmpHeight = _stmt.getDouble(_columnIndexOfHeight).toFloat()
          val _tmpRotation: Float
          _tmpRotation = _stmt.getDouble(_columnIndexOfRotation).toFloat()
          val _tmpZIndex: Int
          _tmpZIndex = _stmt.getLong(_columnIndexOfZIndex).toInt()
          val _tmpMinWidth: Int
          _tmpMinWidth = _stmt.getLong(_columnIndexOfMinWidth).toInt()
          val _tmpMinHeight: Int
          _tmpMinHeight = _stmt.getLong(_columnIndexOfMinHeight).toInt()
          val _tmpIsLocked: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsLocked).toInt()
          _tmpIsLocked = _tmp != 0
          val _tmpCustomData: String?
          if (_stmt.isNull(_columnIndexOfCustomData)) {
            _tmpCustomData = null
          } else {
            _tmpCustomData = _stmt.getText(_columnIndexOfCustomData)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpSceneName: String
          _tmpSceneName = _stmt.getText(_columnIndexOfSceneName)
          val _tmpPageId: Long
          _tmpPageId = _stmt.getLong(_columnIndexOfPageId)
          _item =
              HomeElementEntity(_tmpId,_tmpElementType,_tmpAppWidgetId,_tmpPackageName,_tmpProviderClassName,_tmpLabel,_tmpPositionX,_tmpPositionY,_tmpWidth,_tmpHeight,_tmpRotation,_tmpZIndex,_tmpMinWidth,_tmpMinHeight,_tmpIsLocked,_tmpCustomData,_tmpCreatedAt,_tmpSceneName,_tmpPageId)
          _result.add(_item)
        }
        _result
      }
  }

  /**
   * Deletes rows on every page that carry this exact sceneName.
   */
  public override suspend fun deleteAllByScene(sceneName: String): Unit = performSuspending(db, false, true) { _connection ->
      val _sql: String = "DELETE FROM home_elements WHERE sceneName = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, sceneName)
        _stmt.step()
      }
  }

  /**
   * An observed list for one scene. Any write to home_elements reruns it, including writes that
   * only touch other scenes.
   */
  public override fun getElementsByScene(sceneName: String): Flow<List<HomeElementEntity>> {
    val _sql: String = "SELECT * FROM home_elements WHERE sceneName = ? ORDER BY zIndex ASC"
    return createFlow(db, false, arrayOf("home_elements")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, sceneName)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfElementType: Int = getColumnIndexOrThrow(_stmt, "elementType")
        val _columnIndexOfAppWidgetId: Int = getColumnIndexOrThrow(_stmt, "appWidgetId")
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
        val _columnIndexOfProviderClassName: Int = getColumnIndexOrThrow(_stmt, "providerClassName")
        val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
        val _columnIndexOfPositionX: Int = getColumnIndexOrThrow(_stmt, "positionX")
        val _columnIndexOfPositionY: Int = getColumnIndexOrThrow(_stmt, "positionY")
        val _columnIndexOfWidth: Int = getColumnIndexOrThrow(_stmt, "width")
        val _columnIndexOfHeight: Int = getColumnIndexOrThrow(_stmt, "height")
        val _columnIndexOfRotation: Int = getColumnIndexOrThrow(_stmt, "rotation")
        val _columnIndexOfZIndex: Int = getColumnIndexOrThrow(_stmt, "zIndex")
        val _columnIndexOfMinWidth: Int = getColumnIndexOrThrow(_stmt, "minWidth")
        val _columnIndexOfMinHeight: Int = getColumnIndexOrThrow(_stmt, "minHeight")
        val _columnIndexOfIsLocked: Int = getColumnIndexOrThrow(_stmt, "isLocked")
        val _columnIndexOfCustomData: Int = getColumnIndexOrThrow(_stmt, "customData")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfSceneName: Int = getColumnIndexOrThrow(_stmt, "sceneName")
        val _columnIndexOfPageId: Int = getColumnIndexOrThrow(_stmt, "pageId")
        val _result: MutableList<HomeElementEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: HomeElementEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpElementType: String
          _tmpElementType = _stmt.getText(_columnIndexOfElementType)
          val _tmpAppWidgetId: Int?
          if (_stmt.isNull(_columnIndexOfAppWidgetId)) {
            _tmpAppWidgetId = null
          } else {
            _tmpAppWidgetId = _stmt.getLong(_columnIndexOfAppWidgetId).toInt()
          }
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
          val _tmpPositionX: Float
          _tmpPositionX = _stmt.getDouble(_columnIndexOfPositionX).toFloat()
          val _tmpPositionY: Float
          _tmpPositionY = _stmt.getDouble(_columnIndexOfPositionY).toFloat()
          val _tmpWidth: Float
          _tmpWidth = _stmt.getDouble(_columnIndexOfWidth).toFloat()
          val _tmpHeight: Float
          _tmpHeight = _stmt.getDouble(_columnIndexOfHeight).toFloat()
          val _tmpRotation: Float
          _tmpRotation = _stmt.getDouble(_columnIndexOfRotation).toFloat()
          val _tmpZIndex: Int
          _tmpZIndex = _stmt.getLong(_columnIndexOfZIndex).toInt()
          val _tmpMinWidth: Int
          _tmpMinWidth = _stmt.getLong(_columnIndexOfMinWidth).toInt()
          val _tmpMinHeight: Int
          _tmpMinHeight = _stmt.getLong(_columnIndexOfMinHeight).toInt()
          val _tmpIsLocked: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsLocked).toInt()
          _tmpIsLocked = _tmp != 0
          val _tmpCustomData: String?
          if (_stmt.isNull(_columnIndexOfCustomData)) {
            _tmpCustomData = null
          } else {
            _tmpCustomData = _stmt.getText(_columnIndexOfCustomData)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpSceneName: String
          _tmpSceneName = _stmt.getText(_columnIndexOfSceneName)
          val _tmpPageId: Long
          _tmpPageId = _stmt.getLong(_columnIndexOfPageId)
          _item =
              HomeElementEntity(_tmpId,_tmpElementType,_tmpAppWidgetId,_tmpPackageName,_tmpProviderClassName,_tmpLabel,_tmpPositionX,_tmpPositionY,_tmpWidth,_tmpHeight,_tmpRotation,_tmpZIndex,_tmpMinWidth,_tmpMinHeight,_tmpIsLocked,_tmpCustomData,_tmpCreatedAt,_tmpSceneName,_tmpPageId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Both conditions must hold, so a 'widget' row in another scene is not counted.
   */
  public override suspend fun getWidgetCountByScene(sceneName: String): Int = performSuspending(db, true, false) { _connection ->
      val _sql: String = "SELECT COUNT(*) FROM home_elements WHERE elementType = 'widget' AND sceneName = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, sceneName)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      }
  }

  /**
   * The scene-limited form of getAllExistingTypes. An unknown scene name gives an empty list.
   */
  public override suspend fun getAllExistingTypesByScene(sceneName: String): List<String> = performSuspending(db, true, false) { _connection ->
      val _sql: String = "SELECT DISTINCT elementType FROM home_elements WHERE sceneName = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, sceneName)
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      }
  }

  /**
   * Parameters are bound in SQL order, type at 1 and sceneName at 2. Swapping the arguments would
   * search for a type named after the scene.
   */
  public override suspend fun existsByTypeAndScene(type: String, sceneName: String): Boolean = performSuspending(db, true, false) { _connection ->
      val _sql: String = "SELECT EXISTS(SELECT 1 FROM home_elements WHERE elementType = ? AND sceneName = ? LIMIT 1)"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, type)
        _argIndex = 2
        _stmt.bindText(_argIndex, sceneName)
        val _result: Boolean
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp != 0
        } else {
          _result = false
        }
        _result
      }
  }

  /**
   * Counts 'widget' rows on one page only. Rows on the same page with any other type do not count.
   */
  public override suspend fun getWidgetCountByPage(pageId: Long): Int = performSuspending(db, true, false) { _connection ->
      val _sql: String = "SELECT COUNT(*) FROM home_elements WHERE elementType = 'widget' AND pageId = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, pageId)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      }
  }

  /**
   * The page-limited form of getAllExistingTypes, with the same undefined order and the same empty
   * list when nothing matches.
   */
  public override suspend fun getAllExistingTypesByPage(pageId: Long): List<String> = performSuspending(db, true, false) { _connection ->
      val _sql: String = "SELECT DISTINCT elementType FROM home_elements WHERE pageId = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, pageId)
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      }
  }

  /**
   * Returns true as soon as one row on this page has the type. A match on another page does not
   * count.
   */
  public override suspend fun existsByTypeAndPage(type: String, pageId: Long): Boolean = performSuspending(db, true, false) { _connection ->
      val _sql: String = "SELECT EXISTS(SELECT 1 FROM home_elements WHERE elementType = ? AND pageId = ? LIMIT 1)"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, type)
        _argIndex = 2
        // pageId uses bindLong because it is a Long value, unlike the text type bound at index 1.
        _stmt.bindLong(_argIndex, pageId)
        val _result: Boolean
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp != 0
        } else {
          _result = false
        }
        _result
      }
  }

  /**
   * COALESCE turns the NULL that MAX gives for a page with no rows into 0, so this returns 0 for
   * an empty page, unlike getMaxZIndex, which returns null. A page whose only element has zIndex 0
   * also returns 0, so the caller cannot tell the two cases apart.
   */
  public override suspend fun getMaxZIndexByPage(pageId: Long): Int = performSuspending(db, true, false) { _connection ->
      val _sql: String = "SELECT COALESCE(MAX(zIndex), 0) FROM home_elements WHERE pageId = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, pageId)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      }
  }

  /**
   * Unlike getWidgetCount, the type is bound as a parameter, so any type can be counted across all
   * pages and scenes.
   */
  public override suspend fun getElementCountByType(type: String): Int = performSuspending(db, true, false) { _connection ->
      val _sql: String = "SELECT COUNT(*) FROM home_elements WHERE elementType = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, type)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      }
  }

  /**
   * Rows whose appWidgetId is NULL never match, because NULL = ? is never true in SQL. If several
   * rows share the id, all of them are deleted.
   */
  public override suspend fun deleteByAppWidgetId(appWidgetId: Int): Unit = performSuspending(db, false, true) { _connection ->
      val _sql: String = "DELETE FROM home_elements WHERE appWidgetId = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, appWidgetId.toLong())
        _stmt.step()
      }
  }

  /**
   * The list is empty because every field is bound and read with bindLong, bindDouble, bindText or
   * bindNull and their getters, so no converter class takes part.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

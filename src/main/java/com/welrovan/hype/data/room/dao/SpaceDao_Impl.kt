/*
 * Implements SpaceDao over a `spaces` table whose rows hold a name and an integer position.
 * Inserts and deletes run through performSuspending as writes inside a transaction, while the
 * snapshot, count and max queries run as read-only calls. getSpaces instead builds a Flow with
 * createFlow, which reruns its query after the `spaces` table changes, so collectors receive a
 * fresh ordered list. All methods share the RoomDatabase given to the constructor, and insert also
 * uses the adapter built once in init.
 */
package com.welrovan.hype.data.room.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.welrovan.hype.data.room.model.SpaceEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "LocalVariableName")
internal class SpaceDao_Impl(
  __db: RoomDatabase,
) : SpaceDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfSpaceEntity: EntityInsertAdapter<SpaceEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfSpaceEntity = object : EntityInsertAdapter<SpaceEntity>() {
      // With OR IGNORE, a row that breaks a table constraint is skipped silently, and insert
      // returns normally without adding it.
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `spaces` (`name`,`position`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SpaceEntity) {
        statement.bindText(1, entity.name)
        // SQLite binds integers as 64-bit, so position is widened here and narrowed back with
        // toInt when read.
        statement.bindLong(2, entity.position.toLong())
      }
    }
  }

  /**
   * Here the flags mean not read-only and run in a transaction, so the insert commits or rolls
   * back as one unit.
   */
  public override suspend fun insert(space: SpaceEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSpaceEntity.insert(_connection, space)
  }

  public override suspend fun deleteByName(name: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM spaces WHERE name = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, name)
      // A single step runs the delete, and a name that matches no row removes nothing without
      // raising an error.
      _stmt.step()
    }
  }

  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM spaces"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * The Flow runs the query when collected and again whenever the listed `spaces` table is
   * invalidated. For example, an insert through this DAO causes a new list to be emitted.
   */
  public override fun getSpaces(): Flow<List<SpaceEntity>> = createFlow(__db, false, arrayOf("spaces")) { _connection ->
    val _sql: String = "SELECT * FROM spaces ORDER BY position ASC"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
      val _result: MutableList<SpaceEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: SpaceEntity
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfName)
        val _tmpPosition: Int
        _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
        _item = SpaceEntity(_tmpName,_tmpPosition)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Runs the same query as getSpaces but only once, read-only and outside a transaction, returning
   * an empty list for an empty table.
   */
  public override suspend fun getSpacesSnapshot(): List<SpaceEntity> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM spaces ORDER BY position ASC"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
      val _result: MutableList<SpaceEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: SpaceEntity
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfName)
        val _tmpPosition: Int
        _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
        _item = SpaceEntity(_tmpName,_tmpPosition)
        _result.add(_item)
      }
      _result
    }
  }

  public override suspend fun count(): Int = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT COUNT(*) FROM spaces"
    _connection.prepare(_sql).use { _stmt ->
      val _result: Int
      // COUNT(*) yields one row even for an empty table, so an empty table gives 0 through this
      // branch.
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

  public override suspend fun getMaxPosition(): Int? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT MAX(position) FROM spaces"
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
        _result = null
      }
      _result
    }
  }

  public companion object {
    /**
     * The entity columns map directly to String and Int, so no type converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

/*
 * Stores and reads theme presets in the theme_presets table through a RoomDatabase, turning each
 * row into a ThemePresetEntity and each entity back into bound statement values. Writes (insert,
 * update, delete, deleteAll) run inside performSuspending on a writable connection within a
 * transaction. Insert, update and delete pass the entity to one of three statement adapters that
 * are built once in init. Reads come in two forms: getAll and getById return Flows from createFlow
 * that watch the theme_presets table, while the Once methods and count run one read-only query and
 * return. Each query helper in the companion prepares its own statement and closes it in a finally
 * block, so a thrown error still releases it.
 */
package com.welrovan.hype.data.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import com.welrovan.hype.data.room.model.ThemePresetEntity

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Keeps one database handle and three adapters for its whole life. Each public method borrows a
 * connection from __db only for the length of that call, so no connection or statement outlives
 * it.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "RedundantVisibilityModifier")
public class ThemePresetDao_Impl(
  __db: RoomDatabase,
) : ThemePresetDao {
  /**
   * Source of every connection used here. It is set in init before the adapters are built and is
   * read by each public method.
   */
  private val __db: RoomDatabase

  /**
   * Built once and reused for every insert, so the SQL text is not rebuilt on each call.
   */
  private val __insertAdapterOfThemePresetEntity: EntityInsertAdapter<ThemePresetEntity>

  private val __deleteAdapterOfThemePresetEntity: EntityDeleteOrUpdateAdapter<ThemePresetEntity>

  private val __updateAdapterOfThemePresetEntity: EntityDeleteOrUpdateAdapter<ThemePresetEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfThemePresetEntity = object : EntityInsertAdapter<ThemePresetEntity>() {
      // nullif(?, 0) binds an id of 0 as NULL rather than 0, so a preset that has no id yet is not
      // stored with a literal 0 key; any other id is stored as given. OR ABORT makes a constraint
      // violation, such as a repeated id, fail this statement with an error instead of replacing
      // the row.
      public override fun createQuery(): String =
          "INSERT OR ABORT INTO `theme_presets` (`id`,`name`,`seedPrimary`,`seedSecondary`,`seedTertiary`,`paletteStyle`,`lightOverrides`,`darkOverrides`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

      // Parameter positions 1 to 9 follow the column list in the query text, so changing the
      // column order means changing both together.
      public override fun bind(statement: SQLiteStatement, entity: ThemePresetEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        // The three seed values are nullable: null is bound as SQL NULL and a value is widened to
        // Long. For example, -1 is bound as -1L and reads back as -1.
        val _tmpSeedPrimary: Int? = entity.seedPrimary
        if (_tmpSeedPrimary == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpSeedPrimary.toLong())
        }
        val _tmpSeedSecondary: Int? = entity.seedSecondary
        if (_tmpSeedSecondary == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpSeedSecondary.toLong())
        }
        val _tmpSeedTertiary: Int? = entity.seedTertiary
        if (_tmpSeedTertiary == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpSeedTertiary.toLong())
        }
        // These three strings and createdAt are bound without a null check, since bindText takes a
        // non-null String.
        statement.bindText(6, entity.paletteStyle)
        statement.bindText(7, entity.lightOverrides)
        statement.bindText(8, entity.darkOverrides)
        statement.bindLong(9, entity.createdAt)
      }
    }
    this.__deleteAdapterOfThemePresetEntity = object :
        EntityDeleteOrUpdateAdapter<ThemePresetEntity>() {
      // Matches on id alone and ignores the entity's other fields. An id with no row deletes
      // nothing and raises no error.
      public override fun createQuery(): String = "DELETE FROM `theme_presets` WHERE `id` = ?"

      public override fun bind(statement: SQLiteStatement, entity: ThemePresetEntity) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfThemePresetEntity = object :
        EntityDeleteOrUpdateAdapter<ThemePresetEntity>() {
      // Rewrites every column from the entity. The same id fills both SET id and WHERE id, so the
      // row is found by its id and its key does not change. An id with no matching row changes
      // nothing, and OR ABORT fails the statement on a constraint violation.
      public override fun createQuery(): String =
          "UPDATE OR ABORT `theme_presets` SET `id` = ?,`name` = ?,`seedPrimary` = ?,`seedSecondary` = ?,`seedTertiary` = ?,`paletteStyle` = ?,`lightOverrides` = ?,`darkOverrides` = ?,`createdAt` = ? WHERE `id` = ?"

      // Positions 1 to 9 mirror the insert adapter's bind. Position 10 is the key used by the
      // WHERE clause.
      public override fun bind(statement: SQLiteStatement, entity: ThemePresetEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        val _tmpSeedPrimary: Int? = entity.seedPrimary
        if (_tmpSeedPrimary == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpSeedPrimary.toLong())
        }
        val _tmpSeedSecondary: Int? = entity.seedSecondary
        if (_tmpSeedSecondary == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpSeedSecondary.toLong())
        }
        val _tmpSeedTertiary: Int? = entity.seedTertiary
        if (_tmpSeedTertiary == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpSeedTertiary.toLong())
        }
        statement.bindText(6, entity.paletteStyle)
        statement.bindText(7, entity.lightOverrides)
        statement.bindText(8, entity.darkOverrides)
        statement.bindLong(9, entity.createdAt)
        // WHERE clause key
        statement.bindLong(10, entity.id)
      }
    }
  }

  /**
   * Runs on a writable connection inside a transaction and returns the id that insertAndReturnId
   * reports for the new row. Callers that pass id 0 should take their key from this result.
   */
  public override suspend fun insert(preset: ThemePresetEntity): Long = performSuspending(__db,
      false, true) { _connection ->
    return@performSuspending insertEntity(this@ThemePresetDao_Impl, preset, _connection)
  }

  /**
   * Runs in a transaction and returns nothing, so a caller cannot tell from the result whether any
   * row matched the id.
   */
  public override suspend fun update(preset: ThemePresetEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    updateEntity(this@ThemePresetDao_Impl, preset, _connection)
  }

  /**
   * Runs in a transaction like update. Deleting a preset that was already removed is not an error.
   */
  public override suspend fun delete(preset: ThemePresetEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    deleteEntity(this@ThemePresetDao_Impl, preset, _connection)
  }

  /**
   * Removes every row with one statement in a transaction. Flows from getAll then run their query
   * again and emit an empty list.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) {
      _connection ->
    deleteAllRows(_connection)
  }

  /**
   * createFlow runs queryAll when the Flow is collected and again after each write to
   * theme_presets, emitting the whole ordered list each time. The false argument means the read is
   * not wrapped in a transaction.
   */
  public override fun getAll(): Flow<List<ThemePresetEntity>> {
    return createFlow(__db, false, arrayOf("theme_presets")) { _connection ->
      queryAll(_connection)
    }
  }

  /**
   * Emits null while no row has this id. A change to any row of theme_presets, not only this one,
   * makes it query and emit again.
   */
  public override fun getById(id: Long): Flow<ThemePresetEntity?> {
    return createFlow(__db, false, arrayOf("theme_presets")) { _connection ->
      queryById(id, _connection)
    }
  }

  /**
   * Takes one snapshot on a read-only connection without a transaction and does not follow later
   * changes, unlike getAll.
   */
  public override suspend fun getAllOnce(): List<ThemePresetEntity> = performSuspending(__db, true,
      false) { _connection ->
    return@performSuspending queryAllOnce(_connection)
  }

  /**
   * One-shot form of getById that returns null when no row has the id.
   */
  public override suspend fun getByIdOnce(id: Long): ThemePresetEntity? = performSuspending(__db,
      true, false) { _connection ->
    return@performSuspending queryByIdBlocking(id, _connection)
  }

  /**
   * Read-only and outside a transaction, like the other one-shot reads.
   */
  public override suspend fun count(): Int = performSuspending(__db, true, false) { _connection ->
    return@performSuspending countRows(_connection)
  }

  public companion object {
    /**
     * Every column maps to Long, Int or String, so no type converters are listed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()

    /**
     * The companion helpers take the instance explicitly because the adapters are private instance
     * fields and a companion has no this. Each helper receives the connection that
     * performSuspending already opened.
     */
    private fun insertEntity(
      _this: ThemePresetDao_Impl,
      preset: ThemePresetEntity,
      _connection: SQLiteConnection,
    ): Long = _this.__insertAdapterOfThemePresetEntity.insertAndReturnId(_connection, preset)

    private fun updateEntity(
      _this: ThemePresetDao_Impl,
      preset: ThemePresetEntity,
      _connection: SQLiteConnection,
    ) {
      _this.__updateAdapterOfThemePresetEntity.handle(_connection, preset)
    }

    private fun deleteEntity(
      _this: ThemePresetDao_Impl,
      preset: ThemePresetEntity,
      _connection: SQLiteConnection,
    ) {
      _this.__deleteAdapterOfThemePresetEntity.handle(_connection, preset)
    }

    /**
     * A single step runs the DELETE. Closing in finally releases the statement even if step
     * throws.
     */
    private fun deleteAllRows(_connection: SQLiteConnection): Unit {
      val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM theme_presets")
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }

    /**
     * Column indexes are looked up by name once before the loop, and each row is then read by
     * index. getColumnIndexOrThrow throws if SELECT * lacks a column, for example if the table has
     * no darkOverrides. Rows come back by createdAt ascending; rows with equal createdAt have no
     * set order. An empty table gives an empty list.
     */
    private fun queryAll(_connection: SQLiteConnection): List<ThemePresetEntity> {
      val _stmtSql: String = "SELECT * FROM theme_presets ORDER BY createdAt ASC"
      val _stmt: SQLiteStatement = _connection.prepare(_stmtSql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfSeedPrimary: Int = getColumnIndexOrThrow(_stmt, "seedPrimary")
        val _columnIndexOfSeedSecondary: Int = getColumnIndexOrThrow(_stmt, "seedSecondary")
        val _columnIndexOfSeedTertiary: Int = getColumnIndexOrThrow(_stmt, "seedTertiary")
        val _columnIndexOfPaletteStyle: Int = getColumnIndexOrThrow(_stmt, "paletteStyle")
        val _columnIndexOfLightOverrides: Int = getColumnIndexOrThrow(_stmt, "lightOverrides")
        val _columnIndexOfDarkOverrides: Int = getColumnIndexOrThrow(_stmt, "darkOverrides")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<ThemePresetEntity> = mutableListOf()
        // step moves to the next row and returns false once the rows run out, which ends the loop.
        while (_stmt.step()) {
          val _item: ThemePresetEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          // isNull is checked first because reading a NULL column as a number yields 0, which
          // would turn a missing seed into 0.
          val _tmpSeedPrimary: Int?
          if (_stmt.isNull(_columnIndexOfSeedPrimary)) {
            _tmpSeedPrimary = null
          } else {
            // toInt keeps the low 32 bits. A value written through the adapters came from an Int,
            // so it comes back unchanged.
            _tmpSeedPrimary = _stmt.getLong(_columnIndexOfSeedPrimary).toInt()
          }
          val _tmpSeedSecondary: Int?
          if (_stmt.isNull(_columnIndexOfSeedSecondary)) {
            _tmpSeedSecondary = null
          } else {
            _tmpSeedSecondary = _stmt.getLong(_columnIndexOfSeedSecondary).toInt()
          }
          val _tmpSeedTertiary: Int?
          if (_stmt.isNull(_columnIndexOfSeedTertiary)) {
            _tmpSeedTertiary = null
          } else {
            _tmpSeedTertiary = _stmt.getLong(_columnIndexOfSeedTertiary).toInt()
          }
          val _tmpPaletteStyle: String
          _tmpPaletteStyle = _stmt.getText(_columnIndexOfPaletteStyle)
          val _tmpLightOverrides: String
          _tmpLightOverrides = _stmt.getText(_columnIndexOfLightOverrides)
          val _tmpDarkOverrides: String
          _tmpDarkOverrides = _stmt.getText(_columnIndexOfDarkOverrides)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          // Arguments are positional in the entity's constructor order, so reordering the entity's
          // parameters means changing this call too.
          _item = ThemePresetEntity(_tmpId,_tmpName,_tmpSeedPrimary,_tmpSeedSecondary,_tmpSeedTertiary,_tmpPaletteStyle,_tmpLightOverrides,_tmpDarkOverrides,_tmpCreatedAt)
          _result.add(_item)
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    /**
     * Binds the id to the single placeholder and steps at most once, so only the first matching
     * row is read. No match returns null.
     */
    private fun queryById(id: Long, _connection: SQLiteConnection): ThemePresetEntity? {
      val _stmtSql: String = "SELECT * FROM theme_presets WHERE id = ?"
      val _stmt: SQLiteStatement = _connection.prepare(_stmtSql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfSeedPrimary: Int = getColumnIndexOrThrow(_stmt, "seedPrimary")
        val _columnIndexOfSeedSecondary: Int = getColumnIndexOrThrow(_stmt, "seedSecondary")
        val _columnIndexOfSeedTertiary: Int = getColumnIndexOrThrow(_stmt, "seedTertiary")
        val _columnIndexOfPaletteStyle: Int = getColumnIndexOrThrow(_stmt, "paletteStyle")
        val _columnIndexOfLightOverrides: Int = getColumnIndexOrThrow(_stmt, "lightOverrides")
        val _columnIndexOfDarkOverrides: Int = getColumnIndexOrThrow(_stmt, "darkOverrides")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: ThemePresetEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpSeedPrimary: Int?
          if (_stmt.isNull(_columnIndexOfSeedPrimary)) {
            _tmpSeedPrimary = null
          } else {
            _tmpSeedPrimary = _stmt.getLong(_columnIndexOfSeedPrimary).toInt()
          }
          val _tmpSeedSecondary: Int?
          if (_stmt.isNull(_columnIndexOfSeedSecondary)) {
            _tmpSeedSecondary = null
          } else {
            _tmpSeedSecondary = _stmt.getLong(_columnIndexOfSeedSecondary).toInt()
          }
          val _tmpSeedTertiary: Int?
          if (_stmt.isNull(_columnIndexOfSeedTertiary)) {
            _tmpSeedTertiary = null
          } else {
            _tmpSeedTertiary = _stmt.getLong(_columnIndexOfSeedTertiary).toInt()
          }
          val _tmpPaletteStyle: String
          _tmpPaletteStyle = _stmt.getText(_columnIndexOfPaletteStyle)
          val _tmpLightOverrides: String
          _tmpLightOverrides = _stmt.getText(_columnIndexOfLightOverrides)
          val _tmpDarkOverrides: String
          _tmpDarkOverrides = _stmt.getText(_columnIndexOfDarkOverrides)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _result = ThemePresetEntity(_tmpId,_tmpName,_tmpSeedPrimary,_tmpSeedSecondary,_tmpSeedTertiary,_tmpPaletteStyle,_tmpLightOverrides,_tmpDarkOverrides,_tmpCreatedAt)
        } else {
          _result = null
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    /**
     * Same SQL and mapping as queryAll, used by the one-shot read, so the two must be changed
     * together.
     */
    private fun queryAllOnce(_connection: SQLiteConnection): List<ThemePresetEntity> {
      val _stmtSql: String = "SELECT * FROM theme_presets ORDER BY createdAt ASC"
      val _stmt: SQLiteStatement = _connection.prepare(_stmtSql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfSeedPrimary: Int = getColumnIndexOrThrow(_stmt, "seedPrimary")
        val _columnIndexOfSeedSecondary: Int = getColumnIndexOrThrow(_stmt, "seedSecondary")
        val _columnIndexOfSeedTertiary: Int = getColumnIndexOrThrow(_stmt, "seedTertiary")
        val _columnIndexOfPaletteStyle: Int = getColumnIndexOrThrow(_stmt, "paletteStyle")
        val _columnIndexOfLightOverrides: Int = getColumnIndexOrThrow(_stmt, "lightOverrides")
        val _columnIndexOfDarkOverrides: Int = getColumnIndexOrThrow(_stmt, "darkOverrides")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<ThemePresetEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ThemePresetEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpSeedPrimary: Int?
          if (_stmt.isNull(_columnIndexOfSeedPrimary)) {
            _tmpSeedPrimary = null
          } else {
            _tmpSeedPrimary = _stmt.getLong(_columnIndexOfSeedPrimary).toInt()
          }
          val _tmpSeedSecondary: Int?
          if (_stmt.isNull(_columnIndexOfSeedSecondary)) {
            _tmpSeedSecondary = null
          } else {
            _tmpSeedSecondary = _stmt.getLong(_columnIndexOfSeedSecondary).toInt()
          }
          val _tmpSeedTertiary: Int?
          if (_stmt.isNull(_columnIndexOfSeedTertiary)) {
            _tmpSeedTertiary = null
          } else {
            _tmpSeedTertiary = _stmt.getLong(_columnIndexOfSeedTertiary).toInt()
          }
          val _tmpPaletteStyle: String
          _tmpPaletteStyle = _stmt.getText(_columnIndexOfPaletteStyle)
          val _tmpLightOverrides: String
          _tmpLightOverrides = _stmt.getText(_columnIndexOfLightOverrides)
          val _tmpDarkOverrides: String
          _tmpDarkOverrides = _stmt.getText(_columnIndexOfDarkOverrides)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = ThemePresetEntity(_tmpId,_tmpName,_tmpSeedPrimary,_tmpSeedSecondary,_tmpSeedTertiary,_tmpPaletteStyle,_tmpLightOverrides,_tmpDarkOverrides,_tmpCreatedAt)
          _result.add(_item)
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    /**
     * Same SQL and mapping as queryById, used by getByIdOnce. A change to one must be made in
     * both.
     */
    private fun queryByIdBlocking(id: Long, _connection: SQLiteConnection): ThemePresetEntity? {
      val _stmtSql: String = "SELECT * FROM theme_presets WHERE id = ?"
      val _stmt: SQLiteStatement = _connection.prepare(_stmtSql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfSeedPrimary: Int = getColumnIndexOrThrow(_stmt, "seedPrimary")
        val _columnIndexOfSeedSecondary: Int = getColumnIndexOrThrow(_stmt, "seedSecondary")
        val _columnIndexOfSeedTertiary: Int = getColumnIndexOrThrow(_stmt, "seedTertiary")
        val _columnIndexOfPaletteStyle: Int = getColumnIndexOrThrow(_stmt, "paletteStyle")
        val _columnIndexOfLightOverrides: Int = getColumnIndexOrThrow(_stmt, "lightOverrides")
        val _columnIndexOfDarkOverrides: Int = getColumnIndexOrThrow(_stmt, "darkOverrides")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: ThemePresetEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpSeedPrimary: Int?
          if (_stmt.isNull(_columnIndexOfSeedPrimary)) {
            _tmpSeedPrimary = null
          } else {
            _tmpSeedPrimary = _stmt.getLong(_columnIndexOfSeedPrimary).toInt()
          }
          val _tmpSeedSecondary: Int?
          if (_stmt.isNull(_columnIndexOfSeedSecondary)) {
            _tmpSeedSecondary = null
          } else {
            _tmpSeedSecondary = _stmt.getLong(_columnIndexOfSeedSecondary).toInt()
          }
          val _tmpSeedTertiary: Int?
          if (_stmt.isNull(_columnIndexOfSeedTertiary)) {
            _tmpSeedTertiary = null
          } else {
            _tmpSeedTertiary = _stmt.getLong(_columnIndexOfSeedTertiary).toInt()
          }
          val _tmpPaletteStyle: String
          _tmpPaletteStyle = _stmt.getText(_columnIndexOfPaletteStyle)
          val _tmpLightOverrides: String
          _tmpLightOverrides = _stmt.getText(_columnIndexOfLightOverrides)
          val _tmpDarkOverrides: String
          _tmpDarkOverrides = _stmt.getText(_columnIndexOfDarkOverrides)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _result = ThemePresetEntity(_tmpId,_tmpName,_tmpSeedPrimary,_tmpSeedSecondary,_tmpSeedTertiary,_tmpPaletteStyle,_tmpLightOverrides,_tmpDarkOverrides,_tmpCreatedAt)
        } else {
          _result = null
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    /**
     * COUNT(*) without GROUP BY returns exactly one row even on an empty table, so the else branch
     * that gives 0 is only a fallback. The Long count is narrowed to Int.
     */
    private fun countRows(_connection: SQLiteConnection): Int {
      val _stmtSql: String = "SELECT COUNT(*) FROM theme_presets"
      val _stmt: SQLiteStatement = _connection.prepare(_stmtSql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          // Column 0 is the only column in the result, so it is read by position rather than by
          // name.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        return _result
      } finally {
        _stmt.close()
      }
    }
  }
}

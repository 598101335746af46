/*
 * Stores and loads PhiShortcutEntity rows in the phi_shortcuts table through Room. Three adapters
 * built once in init hold the insert, update and delete SQL and bind an entity's fifteen fields by
 * position, while the other methods prepare their own SQL on each call. Every write runs in
 * performSuspending as a write inside a transaction, and every one-shot read runs there on a
 * read-only connection. getAll and getByHomeElementId instead return Flows from createFlow that
 * are tied to phi_shortcuts, so a write to that table through this database makes them query again
 * and emit fresh results. The four entity-returning reads decode rows with the same steps: they
 * look up each column index by name and then read each row's values in constructor order.
 */
package com.welrovan.hype.data.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.welrovan.hype.data.room.model.PhiShortcutEntity

import kotlinx.coroutines.flow.Flow

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
public class PhiShortcutDao_Impl(
  __db: RoomDatabase,
) : PhiShortcutDao {
  /**
   * Shared handle through which every method reaches a connection; createFlow also uses it to
   * watch phi_shortcuts for changes.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by insert; its SQL and its bind method must stay in step, since
   * values are matched to placeholders only by position.
   */
  private val __insertAdapterOfPhiShortcutEntity: EntityInsertAdapter<PhiShortcutEntity>

  /**
   * Used by delete; only the entity's id reaches the SQL, so every other field of the passed
   * entity is ignored.
   */
  private val __deleteAdapterOfPhiShortcutEntity: EntityDeleteOrUpdateAdapter<PhiShortcutEntity>

  /**
   * Used by update; binds sixteen values, the fifteen columns plus the id a second time for the
   * WHERE clause.
   */
  private val __updateAdapterOfPhiShortcutEntity: EntityDeleteOrUpdateAdapter<PhiShortcutEntity>
  /**
   * The vals above have no initialisers, so each must be assigned exactly once here before any
   * method can use it.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfPhiShortcutEntity = object : EntityInsertAdapter<PhiShortcutEntity>() {
      // INSERT OR REPLACE settles a uniqueness clash by removing the old row and writing this one,
      // and nullif(?, 0) turns an id of 0 into NULL. Example: an entity with id 0 is written with
      // a NULL id, while one with id 7 keeps 7 and displaces any row it clashes with.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `phi_shortcuts` (`id`,`homeElementId`,`packageName`,`userSerial`,`actionType`,`shortcutId`,`customLabel`,`swipeUpPackageName`,`swipeUpUserSerial`,`swipeUpActionType`,`swipeUpShortcutId`,`swipeDownPackageName`,`swipeDownUserSerial`,`swipeDownActionType`,`swipeDownShortcutId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds each field to the 1-based placeholder in the same position as its column in the list
      // above; non-null text fields go straight to bindText, while the three shortcut id fields
      // may be null and need an explicit bindNull.
      protected override fun bind(statement: SQLiteStatement, entity: PhiShortcutEntity) {
        statement.bindLong(1, entity.id)
        // homeElementId is an Int widened to Long for binding; the reads narrow it back with
        // toInt, so any Int value comes back unchanged.
        statement.bindLong(2, entity.homeElementId.toLong())
        statement.bindText(3, entity.packageName)
        statement.bindLong(4, entity.userSerial)
        statement.bindText(5, entity.actionType)
        // Read once into a local so the null test smart-casts it to String for bindText; a null
        // shortcutId stores SQL NULL in slot 6, and the swipe-up and swipe-down ids below follow
        // the same rule in slots 11 and 15.
        val _tmpShortcutId: String? = entity.shortcutId
        if (_tmpShortcutId == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpShortcutId)
        }
        statement.bindText(7, entity.customLabel)
        statement.bindText(8, entity.swipeUpPackageName)
        statement.bindLong(9, entity.swipeUpUserSerial)
        statement.bindText(10, entity.swipeUpActionType)
        val _tmpSwipeUpShortcutId: String? = entity.swipeUpShortcutId
        if (_tmpSwipeUpShortcutId == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpSwipeUpShortcutId)
        }
        statement.bindText(12, entity.swipeDownPackageName)
        statement.bindLong(13, entity.swipeDownUserSerial)
        statement.bindText(14, entity.swipeDownActionType)
        val _tmpSwipeDownShortcutId: String? = entity.swipeDownShortcutId
        if (_tmpSwipeDownShortcutId == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpSwipeDownShortcutId)
        }
      }
    }
    // Matches on id only; if no row has that id, the statement changes nothing and raises no
    // error.
    this.__deleteAdapterOfPhiShortcutEntity = object : EntityDeleteOrUpdateAdapter<PhiShortcutEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `phi_shortcuts` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PhiShortcutEntity) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfPhiShortcutEntity = object : EntityDeleteOrUpdateAdapter<PhiShortcutEntity>() {
      // UPDATE OR ABORT makes a constraint clash stop this statement with an error instead of
      // replacing rows, unlike the REPLACE used on insert. Slot 1 and slot 16 both receive
      // entity.id, so this path can never change a row's id.
      protected override fun createQuery(): String = "UPDATE OR ABORT `phi_shortcuts` SET `id` = ?,`homeElementId` = ?,`packageName` = ?,`userSerial` = ?,`actionType` = ?,`shortcutId` = ?,`customLabel` = ?,`swipeUpPackageName` = ?,`swipeUpUserSerial` = ?,`swipeUpActionType` = ?,`swipeUpShortcutId` = ?,`swipeDownPackageName` = ?,`swipeDownUserSerial` = ?,`swipeDownActionType` = ?,`swipeDownShortcutId` = ? WHERE `id` = ?"

      // Slots 1 to 15 repeat the insert adapter's binds, so a new column has to be added to both
      // SQL strings and both bind methods in matching order.
      protected override fun bind(statement: SQLiteStatement, entity: PhiShortcutEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.homeElementId.toLong())
        statement.bindText(3, entity.packageName)
        statement.bindLong(4, entity.userSerial)
        statement.bindText(5, entity.actionType)
        val _tmpShortcutId: String? = entity.shortcutId
        if (_tmpShortcutId == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpShortcutId)
        }
        statement.bindText(7, entity.customLabel)
        statement.bindText(8, entity.swipeUpPackageName)
        statement.bindLong(9, entity.swipeUpUserSerial)
        statement.bindText(10, entity.swipeUpActionType)
        val _tmpSwipeUpShortcutId: String? = entity.swipeUpShortcutId
        if (_tmpSwipeUpShortcutId == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpSwipeUpShortcutId)
        }
        statement.bindText(12, entity.swipeDownPackageName)
        statement.bindLong(13, entity.swipeDownUserSerial)
        statement.bindText(14, entity.swipeDownActionType)
        val _tmpSwipeDownShortcutId: String? = entity.swipeDownShortcutId
        if (_tmpSwipeDownShortcutId == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpSwipeDownShortcutId)
        }
        // Slot 16 is the WHERE id = ? placeholder; if it were left unbound SQLite would treat it
        // as NULL, and id = NULL matches no row.
        statement.bindLong(16, entity.id)
      }
    }
  }

  /**
   * The false, true arguments mean a writable connection inside a transaction; the result is the
   * rowid SQLite reports for the row just written.
   */
  public override suspend fun insert(entity: PhiShortcutEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfPhiShortcutEntity.insertAndReturnId(_connection, entity)
    _result
  }

  /**
   * Writes every column of the row whose id equals entity.id; the row count from handle is
   * dropped, so an id with no row leaves the table as it was and the call returns normally.
   */
  public override suspend fun update(entity: PhiShortcutEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfPhiShortcutEntity.handle(_connection, entity)
  }

  /**
   * Removes the row matching entity.id through the delete adapter, in its own write transaction.
   */
  public override suspend fun delete(entity: PhiShortcutEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfPhiShortcutEntity.handle(_connection, entity)
  }

  /**
   * Unlike delete, this removes every row with the given homeElementId, not just one; the
   * statement is stepped once because a DELETE returns no rows.
   */
  public override suspend fun deleteByHomeElementId(homeElementId: Int): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM phi_shortcuts WHERE homeElementId = ?"
    // use closes the prepared statement even if binding or stepping throws.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, homeElementId.toLong())
      _stmt.step()
    }
  }

  /**
   * Removes all rows in one statement inside a transaction; the table itself stays.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM phi_shortcuts"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Returns a Flow that runs SELECT * when collected and again whenever Room marks phi_shortcuts
   * as changed, each time emitting a newly built list, which is empty when the table has no rows.
   */
  public override fun getAll(): Flow<List<PhiShortcutEntity>> {
    val _sql: String = "SELECT * FROM phi_shortcuts"
    // The table name array is what links this Flow to writes; only changes to the tables named
    // here make it query again.
    return createFlow(__db, false, arrayOf("phi_shortcuts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up by name once per run, not once per row, and a missing
        // column throws before any row is read; each index then feeds the matching get call inside
        // the loop.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfHomeElementId: Int = getColumnIndexOrThrow(_stmt, "homeElementId")
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
        val _columnIndexOfUserSerial: Int = getColumnIndexOrThrow(_stmt, "userSerial")
        val _columnIndexOfActionType: Int = getColumnIndexOrThrow(_stmt, "actionType")
        val _columnIndexOfShortcutId: Int = getColumnIndexOrThrow(_stmt, "shortcutId")
        val _columnIndexOfCustomLabel: Int = getColumnIndexOrThrow(_stmt, "customLabel")
        val _columnIndexOfSwipeUpPackageName: Int = getColumnIndexOrThrow(_stmt, "swipeUpPackageName")
        val _columnIndexOfSwipeUpUserSerial: Int = getColumnIndexOrThrow(_stmt, "swipeUpUserSerial")
        val _columnIndexOfSwipeUpActionType: Int = getColumnIndexOrThrow(_stmt, "swipeUpActionType")
        val _columnIndexOfSwipeUpShortcutId: Int = getColumnIndexOrThrow(_stmt, "swipeUpShortcutId")
        val _columnIndexOfSwipeDownPackageName: Int = getColumnIndexOrThrow(_stmt, "swipeDownPackageName")
        val _columnIndexOfSwipeDownUserSerial: Int = getColumnIndexOrThrow(_stmt, "swipeDownUserSerial")
        val _columnIndexOfSwipeDownActionType: Int = getColumnIndexOrThrow(_stmt, "swipeDownActionType")
        val _columnIndexOfSwipeDownShortcutId: Int = getColumnIndexOrThrow(_stmt, "swipeDownShortcutId")
        val _result: MutableList<PhiShortcutEntity> = mutableListOf()
        // step returns false after the last row, which ends the loop; rows come in whatever order
        // SQLite yields, as the query has no ORDER BY.
        while (_stmt.step()) {
          val _item: PhiShortcutEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpHomeElementId: Int
          _tmpHomeElementId = _stmt.getLong(_columnIndexOfHomeElementId).toInt()
          val _tmpPackageName: String
          _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          val _tmpUserSerial: Long
          _tmpUserSerial = _stmt.getLong(_columnIndexOfUserSerial)
          val _tmpActionType: String
          _tmpActionType = _stmt.getText(_columnIndexOfActionType)
          // Only the three shortcut id columns are checked with isNull before reading; the other
          // text fields are read with getText straight into non-null Strings, matching the
          // entity's types.
          val _tmpShortcutId: String?
          if (_stmt.isNull(_columnIndexOfShortcutId)) {
            _tmpShortcutId = null
          } else {
            _tmpShortcutId = _stmt.getText(_columnIndexOfShortcutId)
          }
          val _tmpCustomLabel: String
          _tmpCustomLabel = _stmt.getText(_columnIndexOfCustomLabel)
          val _tmpSwipeUpPackageName: String
          _tmpSwipeUpPackageName = _stmt.getText(_columnIndexOfSwipeUpPackageName)
          val _tmpSwipeUpUserSerial: Long
          _tmpSwipeUpUserSerial = _stmt.getLong(_columnIndexOfSwipeUpUserSerial)
          val _tmpSwipeUpActionType: String
          _tmpSwipeUpActionType = _stmt.getText(_columnIndexOfSwipeUpActionType)
          val _tmpSwipeUpShortcutId: String?
          if (_stmt.isNull(_columnIndexOfSwipeUpShortcutId)) {
            _tmpSwipeUpShortcutId = null
          } else {
            _tmpSwipeUpShortcutId = _stmt.getText(_columnIndexOfSwipeUpShortcutId)
          }
          val _tmpSwipeDownPackageName: String
          _tmpSwipeDownPackageName = _stmt.getText(_columnIndexOfSwipeDownPackageName)
          val _tmpSwipeDownUserSerial: Long
          _tmpSwipeDownUserSerial = _stmt.getLong(_columnIndexOfSwipeDownUserSerial)
          val _tmpSwipeDownActionType: String
          _tmpSwipeDownActionType = _stmt.getText(_columnIndexOfSwipeDownActionType)
          val _tmpSwipeDownShortcutId: String?
          if (_stmt.isNull(_columnIndexOfSwipeDownShortcutId)) {
            _tmpSwipeDownShortcutId = null
          } else {
            _tmpSwipeDownShortcutId = _stmt.getText(_columnIndexOfSwipeDownShortcutId)
          }
          // Arguments are passed by position in constructor order, which is the same order as the
          // INSERT column list, so reordering the entity's parameters would shift every value read
          // here.
          _item = PhiShortcutEntity(_tmpId,_tmpHomeElementId,_tmpPackageName,_tmpUserSerial,_tmpActionType,_tmpShortcutId,_tmpCustomLabel,_tmpSwipeUpPackageName,_tmpSwipeUpUserSerial,_tmpSwipeUpActionType,_tmpSwipeUpShortcutId,_tmpSwipeDownPackageName,_tmpSwipeDownUserSerial,_tmpSwipeDownActionType,_tmpSwipeDownShortcutId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same decoding as getAll but for one homeElementId; emits null when no row matches and emits
   * again after any write to phi_shortcuts, even one that touches other rows.
   */
  public override fun getByHomeElementId(homeElementId: Int): Flow<PhiShortcutEntity?> {
    // LIMIT 1 with no ORDER BY: if several rows share the homeElementId, the query does not fix
    // which of them is returned.
    val _sql: String = "SELECT * FROM phi_shortcuts WHERE homeElementId = ? LIMIT 1"
    return createFlow(__db, false, arrayOf("phi_shortcuts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, homeElementId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfHomeElementId: Int = getColumnIndexOrThrow(_stmt, "homeElementId")
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
        val _columnIndexOfUserSerial: Int = getColumnIndexOrThrow(_stmt, "userSerial")
        val _columnIndexOfActionType: Int = getColumnIndexOrThrow(_stmt, "actionType")
        val _columnIndexOfShortcutId: Int = getColumnIndexOrThrow(_stmt, "shortcutId")
        val _columnIndexOfCustomLabel: Int = getColumnIndexOrThrow(_stmt, "customLabel")
        val _columnIndexOfSwipeUpPackageName: Int = getColumnIndexOrThrow(_stmt, "swipeUpPackageName")
        val _columnIndexOfSwipeUpUserSerial: Int = getColumnIndexOrThrow(_stmt, "swipeUpUserSerial")
        val _columnIndexOfSwipeUpActionType: Int = getColumnIndexOrThrow(_stmt, "swipeUpActionType")
        val _columnIndexOfSwipeUpShortcutId: Int = getColumnIndexOrThrow(_stmt, "swipeUpShortcutId")
        val _columnIndexOfSwipeDownPackageName: Int = getColumnIndexOrThrow(_stmt, "swipeDownPackageName")
        val _columnIndexOfSwipeDownUserSerial: Int = getColumnIndexOrThrow(_stmt, "swipeDownUserSerial")
        val _columnIndexOfSwipeDownActionType: Int = getColumnIndexOrThrow(_stmt, "swipeDownActionType")
        val _columnIndexOfSwipeDownShortcutId: Int = getColumnIndexOrThrow(_stmt, "swipeDownShortcutId")
        val _result: PhiShortcutEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpHomeElementId: Int
          _tmpHomeElementId = _stmt.getLong(_columnIndexOfHomeElementId).toInt()
          val _tmpPackageName: String
          _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          val _tmpUserSerial: Long
          _tmpUserSerial = _stmt.getLong(_columnIndexOfUserSerial)
          val _tmpActionType: String
          _tmpActionType = _stmt.getText(_columnIndexOfActionType)
          val _tmpShortcutId: String?
          if (_stmt.isNull(_columnIndexOfShortcutId)) {
            _tmpShortcutId = null
          } else {
            _tmpShortcutId = _stmt.getText(_columnIndexOfShortcutId)
          }
          val _tmpCustomLabel: String
          _tmpCustomLabel = _stmt.getText(_columnIndexOfCustomLabel)
          val _tmpSwipeUpPackageName: String
          _tmpSwipeUpPackageName = _stmt.getText(_columnIndexOfSwipeUpPackageName)
          val _tmpSwipeUpUserSerial: Long
          _tmpSwipeUpUserSerial = _stmt.getLong(_columnIndexOfSwipeUpUserSerial)
          val _tmpSwipeUpActionType: String
          _tmpSwipeUpActionType = _stmt.getText(_columnIndexOfSwipeUpActionType)
          val _tmpSwipeUpShortcutId: String?
          if (_stmt.isNull(_columnIndexOfSwipeUpShortcutId)) {
            _tmpSwipeUpShortcutId = null
          } else {
            _tmpSwipeUpShortcutId = _stmt.getText(_columnIndexOfSwipeUpShortcutId)
          }
          val _tmpSwipeDownPackageName: String
          _tmpSwipeDownPackageName = _stmt.getText(_columnIndexOfSwipeDownPackageName)
          val _tmpSwipeDownUserSerial: Long
          _tmpSwipeDownUserSerial = _stmt.getLong(_columnIndexOfSwipeDownUserSerial)
          val _tmpSwipeDownActionType: String
          _tmpSwipeDownActionType = _stmt.getText(_columnIndexOfSwipeDownActionType)
          val _tmpSwipeDownShortcutId: String?
          if (_stmt.isNull(_columnIndexOfSwipeDownShortcutId)) {
            _tmpSwipeDownShortcutId = null
          } else {
            _tmpSwipeDownShortcutId = _stmt.getText(_columnIndexOfSwipeDownShortcutId)
          }
          _result = PhiShortcutEntity(_tmpId,_tmpHomeElementId,_tmpPackageName,_tmpUserSerial,_tmpActionType,_tmpShortcutId,_tmpCustomLabel,_tmpSwipeUpPackageName,_tmpSwipeUpUserSerial,_tmpSwipeUpActionType,_tmpSwipeUpShortcutId,_tmpSwipeDownPackageName,_tmpSwipeDownUserSerial,_tmpSwipeDownActionType,_tmpSwipeDownShortcutId)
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
   * One-shot read of every row: the true, false arguments give a read-only connection with no
   * transaction, the reverse of the writes, and nothing watches for later changes. Example: a
   * table with three rows gives a three-element list, and an empty table gives an empty list.
   */
  public override suspend fun getAllSnapshot(): List<PhiShortcutEntity> {
    val _sql: String = "SELECT * FROM phi_shortcuts"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfHomeElementId: Int = getColumnIndexOrThrow(_stmt, "homeElementId")
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
        val _columnIndexOfUserSerial: Int = getColumnIndexOrThrow(_stmt, "userSerial")
        val _columnIndexOfActionType: Int = getColumnIndexOrThrow(_stmt, "actionType")
        val _columnIndexOfShortcutId: Int = getColumnIndexOrThrow(_stmt, "shortcutId")
        val _columnIndexOfCustomLabel: Int = getColumnIndexOrThrow(_stmt, "customLabel")
        val _columnIndexOfSwipeUpPackageName: Int = getColumnIndexOrThrow(_stmt, "swipeUpPackageName")
        val _columnIndexOfSwipeUpUserSerial: Int = getColumnIndexOrThrow(_stmt, "swipeUpUserSerial")
        val _columnIndexOfSwipeUpActionType: Int = getColumnIndexOrThrow(_stmt, "swipeUpActionType")
        val _columnIndexOfSwipeUpShortcutId: Int = getColumnIndexOrThrow(_stmt, "swipeUpShortcutId")
        val _columnIndexOfSwipeDownPackageName: Int = getColumnIndexOrThrow(_stmt, "swipeDownPackageName")
        val _columnIndexOfSwipeDownUserSerial: Int = getColumnIndexOrThrow(_stmt, "swipeDownUserSerial")
        val _columnIndexOfSwipeDownActionType: Int = getColumnIndexOrThrow(_stmt, "swipeDownActionType")
        val _columnIndexOfSwipeDownShortcutId: Int = getColumnIndexOrThrow(_stmt, "swipeDownShortcutId")
        val _result: MutableList<PhiShortcutEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: PhiShortcutEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpHomeElementId: Int
          _tmpHomeElementId = _stmt.getLong(_columnIndexOfHomeElementId).toInt()
          val _tmpPackageName: String
          _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          val _tmpUserSerial: Long
          _tmpUserSerial = _stmt.getLong(_columnIndexOfUserSerial)
          val _tmpActionType: String
          _tmpActionType = _stmt.getText(_columnIndexOfActionType)
          val _tmpShortcutId: String?
          if (_stmt.isNull(_columnIndexOfShortcutId)) {
            _tmpShortcutId = null
          } else {
            _tmpShortcutId = _stmt.getText(_columnIndexOfShortcutId)
          }
          val _tmpCustomLabel: String
          _tmpCustomLabel = _stmt.getText(_columnIndexOfCustomLabel)
          val _tmpSwipeUpPackageName: String
          _tmpSwipeUpPackageName = _stmt.getText(_columnIndexOfSwipeUpPackageName)
          val _tmpSwipeUpUserSerial: Long
          _tmpSwipeUpUserSerial = _stmt.getLong(_columnIndexOfSwipeUpUserSerial)
          val _tmpSwipeUpActionType: String
          _tmpSwipeUpActionType = _stmt.getText(_columnIndexOfSwipeUpActionType)
          val _tmpSwipeUpShortcutId: String?
          if (_stmt.isNull(_columnIndexOfSwipeUpShortcutId)) {
            _tmpSwipeUpShortcutId = null
          } else {
            _tmpSwipeUpShortcutId = _stmt.getText(_columnIndexOfSwipeUpShortcutId)
          }
          val _tmpSwipeDownPackageName: String
          _tmpSwipeDownPackageName = _stmt.getText(_columnIndexOfSwipeDownPackageName)
          val _tmpSwipeDownUserSerial: Long
          _tmpSwipeDownUserSerial = _stmt.getLong(_columnIndexOfSwipeDownUserSerial)
          val _tmpSwipeDownActionType: String
          _tmpSwipeDownActionType = _stmt.getText(_columnIndexOfSwipeDownActionType)
          val _tmpSwipeDownShortcutId: String?
          if (_stmt.isNull(_columnIndexOfSwipeDownShortcutId)) {
            _tmpSwipeDownShortcutId = null
          } else {
            _tmpSwipeDownShortcutId = _stmt.getText(_columnIndexOfSwipeDownShortcutId)
          }
          _item = PhiShortcutEntity(_tmpId,_tmpHomeElementId,_tmpPackageName,_tmpUserSerial,_tmpActionType,_tmpShortcutId,_tmpCustomLabel,_tmpSwipeUpPackageName,_tmpSwipeUpUserSerial,_tmpSwipeUpActionType,_tmpSwipeUpShortcutId,_tmpSwipeDownPackageName,_tmpSwipeDownUserSerial,_tmpSwipeDownActionType,_tmpSwipeDownShortcutId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Suspending counterpart of getByHomeElementId that returns the current match or null once,
   * instead of a Flow that keeps emitting.
   */
  public override suspend fun getByHomeElementIdSync(homeElementId: Int): PhiShortcutEntity? {
    val _sql: String = "SELECT * FROM phi_shortcuts WHERE homeElementId = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, homeElementId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfHomeElementId: Int = getColumnIndexOrThrow(_stmt, "homeElementId")
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
        val _columnIndexOfUserSerial: Int = getColumnIndexOrThrow(_stmt, "userSerial")
        val _columnIndexOfActionType: Int = getColumnIndexOrThrow(_stmt, "actionType")
        val _columnIndexOfShortcutId: Int = getColumnIndexOrThrow(_stmt, "shortcutId")
        val _columnIndexOfCustomLabel: Int = getColumnIndexOrThrow(_stmt, "customLabel")
        val _columnIndexOfSwipeUpPackageName: Int = getColumnIndexOrThrow(_stmt, "swipeUpPackageName")
        val _columnIndexOfSwipeUpUserSerial: Int = getColumnIndexOrThrow(_stmt, "swipeUpUserSerial")
        val _columnIndexOfSwipeUpActionType: Int = getColumnIndexOrThrow(_stmt, "swipeUpActionType")
        val _columnIndexOfSwipeUpShortcutId: Int = getColumnIndexOrThrow(_stmt, "swipeUpShortcutId")
        val _columnIndexOfSwipeDownPackageName: Int = getColumnIndexOrThrow(_stmt, "swipeDownPackageName")
        val _columnIndexOfSwipeDownUserSerial: Int = getColumnIndexOrThrow(_stmt, "swipeDownUserSerial")
        val _columnIndexOfSwipeDownActionType: Int = getColumnIndexOrThrow(_stmt, "swipeDownActionType")
        val _columnIndexOfSwipeDownShortcutId: Int = getColumnIndexOrThrow(_stmt, "swipeDownShortcutId")
        val _result: PhiShortcutEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpHomeElementId: Int
          _tmpHomeElementId = _stmt.getLong(_columnIndexOfHomeElementId).toInt()
          val _tmpPackageName: String
          _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          val _tmpUserSerial: Long
          _tmpUserSerial = _stmt.getLong(_columnIndexOfUserSerial)
          val _tmpActionType: String
          _tmpActionType = _stmt.getText(_columnIndexOfActionType)
          val _tmpShortcutId: String?
          if (_stmt.isNull(_columnIndexOfShortcutId)) {
            _tmpShortcutId = null
          } else {
            _tmpShortcutId = _stmt.getText(_columnIndexOfShortcutId)
          }
          val _tmpCustomLabel: String
          _tmpCustomLabel = _stmt.getText(_columnIndexOfCustomLabel)
          val _tmpSwipeUpPackageName: String
          _tmpSwipeUpPackageName = _stmt.getText(_columnIndexOfSwipeUpPackageName)
          val _tmpSwipeUpUserSerial: Long
          _tmpSwipeUpUserSerial = _stmt.getLong(_columnIndexOfSwipeUpUserSerial)
          val _tmpSwipeUpActionType: String
          _tmpSwipeUpActionType = _stmt.getText(_columnIndexOfSwipeUpActionType)
          val _tmpSwipeUpShortcutId: String?
          if (_stmt.isNull(_columnIndexOfSwipeUpShortcutId)) {
            _tmpSwipeUpShortcutId = null
          } else {
            _tmpSwipeUpShortcutId = _stmt.getText(_columnIndexOfSwipeUpShortcutId)
          }
          val _tmpSwipeDownPackageName: String
          _tmpSwipeDownPackageName = _stmt.getText(_columnIndexOfSwipeDownPackageName)
          val _tmpSwipeDownUserSerial: Long
          _tmpSwipeDownUserSerial = _stmt.getLong(_columnIndexOfSwipeDownUserSerial)
          val _tmpSwipeDownActionType: String
          _tmpSwipeDownActionType = _stmt.getText(_columnIndexOfSwipeDownActionType)
          val _tmpSwipeDownShortcutId: String?
          if (_stmt.isNull(_columnIndexOfSwipeDownShortcutId)) {
            _tmpSwipeDownShortcutId = null
          } else {
            _tmpSwipeDownShortcutId = _stmt.getText(_columnIndexOfSwipeDownShortcutId)
          }
          _result = PhiShortcutEntity(_tmpId,_tmpHomeElementId,_tmpPackageName,_tmpUserSerial,_tmpActionType,_tmpShortcutId,_tmpCustomLabel,_tmpSwipeUpPackageName,_tmpSwipeUpUserSerial,_tmpSwipeUpActionType,_tmpSwipeUpShortcutId,_tmpSwipeDownPackageName,_tmpSwipeDownUserSerial,_tmpSwipeDownActionType,_tmpSwipeDownShortcutId)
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
   * Returns the homeElementId of every row whose main target is packageName for this userSerial;
   * both values must match, and the swipe columns are not checked. The list can hold repeats if
   * several matching rows share a homeElementId.
   */
  public override suspend fun getHomeElementIdsByApp(packageName: String, userSerial: Long): List<Int> {
    val _sql: String = "SELECT homeElementId FROM phi_shortcuts WHERE packageName = ? AND userSerial = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, packageName)
        _argIndex = 2
        _stmt.bindLong(_argIndex, userSerial)
        val _result: MutableList<Int> = mutableListOf()
        while (_stmt.step()) {
          val _item: Int
          // Column 0 is the only selected column, so it is read by position without a name lookup.
          _item = _stmt.getLong(0).toInt()
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * For each row whose swipe-up target is this app for this user, resets the four swipe-up columns
   * to empty text, 0, 'NONE' and NULL, leaving the main and swipe-down columns as they were.
   * Example: with rows whose swipe-up targets are (pkg, 10) and (pkg, 0), a call with (pkg, 10)
   * clears only the first.
   */
  public override suspend fun clearSwipeUpForApp(packageName: String, userSerial: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE phi_shortcuts SET swipeUpPackageName = '', swipeUpUserSerial = 0, swipeUpActionType = 'NONE', swipeUpShortcutId = NULL WHERE swipeUpPackageName = ? AND swipeUpUserSerial = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, packageName)
      _argIndex = 2
      _stmt.bindLong(_argIndex, userSerial)
      _stmt.step()
    }
  }

  /**
   * Same reset as clearSwipeUpForApp, applied to the swipe-down columns; rows are chosen only by
   * their swipe-down package and serial.
   */
  public override suspend fun clearSwipeDownForApp(packageName: String, userSerial: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE phi_shortcuts SET swipeDownPackageName = '', swipeDownUserSerial = 0, swipeDownActionType = 'NONE', swipeDownShortcutId = NULL WHERE swipeDownPackageName = ? AND swipeDownUserSerial = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, packageName)
      _argIndex = 2
      _stmt.bindLong(_argIndex, userSerial)
      _stmt.step()
    }
  }

  public companion object {
    /**
     * Returns an empty list because every field here is bound and read through the statement's own
     * long and text calls, with no type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

/*
 * Stores and reads ShortcutEntity rows in the legacy_shortcuts table of a RoomDatabase,
 * implementing ShortcutDao. The constructor builds three adapter objects once. Each holds fixed
 * SQL for insert-or-replace, delete by id or update by id, and binds an entity's eleven fields to
 * positional parameters. The suspend write methods run these adapters, or inline DELETE
 * statements, through performSuspending on a writable connection inside a transaction. Every read
 * prepares a SELECT, resolves each column index by name, steps through the rows and builds a
 * ShortcutEntity from each, checking nullable columns with isNull before reading them. Methods
 * returning Flow go through createFlow with the tables they read, so Room re-runs them when those
 * tables change, while the suspend reads run once and return a snapshot.
 */
package com.welrovan.hype.data.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.welrovan.hype.data.room.model.ShortcutEntity

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Every method builds and reads entities with the same eleven-column layout: id, homeElementId,
 * label, intentUri, iconPath, addedAt, iconUpdatedAt, shortcutType, packageName, userSerial and
 * shortcutId. A change to ShortcutEntity or to the table has to be carried into each binder and
 * each reader below, or the positional binds and constructor calls will go out of step.
 */
internal class ShortcutDao_Impl(
    __db: RoomDatabase,
) : ShortcutDao {
    /**
     * Database whose connections every method borrows through performSuspending or createFlow;
     * this class opens no connection on its own.
     */
    private val __db: RoomDatabase

    /**
     * Statement builder used by insert; it is created once in init and reused on every call, so
     * its SQL and bind order are fixed for the life of the object.
     */
    private val __insertAdapterOfShortcutEntity: EntityInsertAdapter<ShortcutEntity>

    /**
     * Used only by delete(entity); it binds the id alone, so the other fields of the passed entity
     * have no effect on which row is removed.
     */
    private val __deleteAdapterOfShortcutEntity: EntityDeleteOrUpdateAdapter<ShortcutEntity>

    /**
     * Used only by update(entity); it rewrites every column of the row whose id matches the
     * entity's id.
     */
    private val __updateAdapterOfShortcutEntity: EntityDeleteOrUpdateAdapter<ShortcutEntity>

    /**
     * All three adapters are assigned here, before any DAO method can run, so the write methods
     * can rely on them being non-null.
     */
    init {
        this.__db = __db
        // The insert adapter's parameter order has to follow the column list written in its SQL.
        this.__insertAdapterOfShortcutEntity = object : EntityInsertAdapter<ShortcutEntity>() {
            // OR REPLACE means a row that clashes on a uniqueness constraint is deleted and the
            // new row written in its place, so insert also works as an overwrite rather than
            // failing on a duplicate.
            protected override fun createQuery(): String = "INSERT OR REPLACE INTO `legacy_shortcuts` (`id`,`homeElementId`,`label`,`intentUri`,`iconPath`,`addedAt`,`iconUpdatedAt`,`shortcutType`,`packageName`,`userSerial`,`shortcutId`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

            // Parameters 1 to 11 follow the column list in createQuery exactly; adding or
            // reordering a column means changing both the SQL text and these indices together.
            protected override fun bind(statement: SQLiteStatement, entity: ShortcutEntity) {
                statement.bindText(1, entity.id)
                // homeElementId is an Int in the entity but SQLite integers are 64-bit, so it is
                // widened here and narrowed back with toInt when read.
                statement.bindLong(2, entity.homeElementId.toLong())
                statement.bindText(3, entity.label)
                val _tmpIntentUri: String? = entity.intentUri
                // bindText takes a non-null String, so each nullable field branches and binds an
                // explicit NULL, which stores SQL NULL and reads back as Kotlin null.
                if (_tmpIntentUri == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, _tmpIntentUri)
                }
                val _tmpIconPath: String? = entity.iconPath
                if (_tmpIconPath == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, _tmpIconPath)
                }
                // addedAt is non-nullable and bound directly; only iconUpdatedAt among the two
                // timestamps may be NULL.
                statement.bindLong(6, entity.addedAt)
                val _tmpIconUpdatedAt: Long? = entity.iconUpdatedAt
                if (_tmpIconUpdatedAt == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindLong(7, _tmpIconUpdatedAt)
                }
                // shortcutType, like id and label, is non-nullable, so a null can never reach
                // these binds.
                statement.bindText(8, entity.shortcutType)
                val _tmpPackageName: String? = entity.packageName
                if (_tmpPackageName == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, _tmpPackageName)
                }
                // userSerial is a plain Long and is stored as given with no conversion.
                statement.bindLong(10, entity.userSerial)
                val _tmpShortcutId: String? = entity.shortcutId
                if (_tmpShortcutId == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindText(11, _tmpShortcutId)
                }
            }
        }
        // Delete adapter: its SQL matches rows by id only.
        this.__deleteAdapterOfShortcutEntity = object : EntityDeleteOrUpdateAdapter<ShortcutEntity>() {
            // Removing a row with an id that is absent from the table deletes nothing and raises
            // no error.
            protected override fun createQuery(): String = "DELETE FROM `legacy_shortcuts` WHERE `id` = ?"

            // Only the id is bound; an entity whose other fields differ from the stored row still
            // deletes that row.
            protected override fun bind(statement: SQLiteStatement, entity: ShortcutEntity) {
                statement.bindText(1, entity.id)
            }
        }
        // Update adapter: its SQL has twelve parameters, the eleven SET values followed by the
        // WHERE key.
        this.__updateAdapterOfShortcutEntity = object : EntityDeleteOrUpdateAdapter<ShortcutEntity>() {
            // OR ABORT makes a constraint violation stop this statement, undo its changes and
            // report an error, unlike the REPLACE used by insert.
            protected override fun createQuery(): String = "UPDATE OR ABORT `legacy_shortcuts` SET `id` = ?,`homeElementId` = ?,`label` = ?,`intentUri` = ?,`iconPath` = ?,`addedAt` = ?,`iconUpdatedAt` = ?,`shortcutType` = ?,`packageName` = ?,`userSerial` = ?,`shortcutId` = ? WHERE `id` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: ShortcutEntity) {
                // Parameters 1 to 11 mirror the insert binder, so a column change must be applied
                // in both places.
                statement.bindText(1, entity.id)
                statement.bindLong(2, entity.homeElementId.toLong())
                statement.bindText(3, entity.label)
                val _tmpIntentUri: String? = entity.intentUri
                if (_tmpIntentUri == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, _tmpIntentUri)
                }
                val _tmpIconPath: String? = entity.iconPath
                if (_tmpIconPath == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, _tmpIconPath)
                }
                statement.bindLong(6, entity.addedAt)
                val _tmpIconUpdatedAt: Long? = entity.iconUpdatedAt
                if (_tmpIconUpdatedAt == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindLong(7, _tmpIconUpdatedAt)
                }
                statement.bindText(8, entity.shortcutType)
                val _tmpPackageName: String? = entity.packageName
                if (_tmpPackageName == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, _tmpPackageName)
                }
                statement.bindLong(10, entity.userSerial)
                val _tmpShortcutId: String? = entity.shortcutId
                if (_tmpShortcutId == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindText(11, _tmpShortcutId)
                }
                // Parameter 12 is the WHERE key and uses the same entity.id as parameter 1, so
                // update cannot change a row's id. An entity whose id has no row updates zero rows
                // without error.
                statement.bindText(12, entity.id)
            }
        }
    }

    /**
     * performSuspending with isReadOnly false and inTransaction true runs the adapter on a
     * writable connection inside a transaction, suspending the caller rather than blocking it.
     */
    public override suspend fun insert(entity: ShortcutEntity): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfShortcutEntity.insert(_connection, entity)
    }

    /**
     * handle returns how many rows changed, but this method returns Unit, so a call that matched
     * no row looks the same to the caller as one that did.
     */
    public override suspend fun update(entity: ShortcutEntity): Unit = performSuspending(__db, false, true) { _connection ->
        __updateAdapterOfShortcutEntity.handle(_connection, entity)
    }

    /**
     * Runs the delete adapter in a write transaction; the row to remove is found from entity.id
     * alone.
     */
    public override suspend fun delete(entity: ShortcutEntity): Unit = performSuspending(__db, false, true) { _connection ->
        __deleteAdapterOfShortcutEntity.handle(_connection, entity)
    }

    /**
     * Has the same effect as delete(entity) but needs only the id string, so callers without a
     * full entity can remove a row.
     */
    public override suspend fun deleteById(id: String): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM legacy_shortcuts WHERE id = ?"
        // use closes the prepared statement even if binding or stepping throws, so the statement
        // is not left open on the connection.
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            // The argument index starts at 1, as SQLite parameters are one-based.
            _stmt.bindText(_argIndex, id)
            // A single step runs the DELETE; it produces no rows, so the returned flag is not
            // used.
            _stmt.step()
        }
    }

    /**
     * With no WHERE clause this empties legacy_shortcuts entirely; rows in home_elements are not
     * touched by this statement.
     */
    public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM legacy_shortcuts"
        // Stepping once completes the DELETE; there are no parameters to bind.
        _connection.prepare(_sql).use { _stmt ->
            _stmt.step()
        }
    }

    /**
     * createFlow, with inTransaction false, observes legacy_shortcuts, so any write to that table
     * re-runs the whole query and emits a fresh list. The SQL has no ORDER BY, so row order is
     * whatever SQLite returns.
     */
    public override fun getAll(): Flow<List<ShortcutEntity>> {
        // SELECT * is why the column positions are looked up by name below rather than assumed.
        val _sql: String = "SELECT * FROM legacy_shortcuts"
        return createFlow(__db, false, arrayOf("legacy_shortcuts")) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                // Column positions are resolved by name once per query run, not once per row.
                // getColumnIndexOrThrow throws if a name is missing from the result, such as after
                // the table schema changes without this code being updated.
                val _columnIndexOfHomeElementId: Int = getColumnIndexOrThrow(_stmt, "homeElementId")
                val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
                val _columnIndexOfIntentUri: Int = getColumnIndexOrThrow(_stmt, "intentUri")
                val _columnIndexOfIconPath: Int = getColumnIndexOrThrow(_stmt, "iconPath")
                val _columnIndexOfAddedAt: Int = getColumnIndexOrThrow(_stmt, "addedAt")
                val _columnIndexOfIconUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "iconUpdatedAt")
                val _columnIndexOfShortcutType: Int = getColumnIndexOrThrow(_stmt, "shortcutType")
                val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
                val _columnIndexOfUserSerial: Int = getColumnIndexOrThrow(_stmt, "userSerial")
                val _columnIndexOfShortcutId: Int = getColumnIndexOrThrow(_stmt, "shortcutId")
                // An empty table leaves this list empty, so subscribers receive an empty list,
                // never null.
                val _result: MutableList<ShortcutEntity> = mutableListOf<ShortcutEntity>()
                // step returns true while a row is available and false once the result is
                // exhausted, which ends the loop.
                while (_stmt.step()) {
                    val _item: ShortcutEntity
                    val _tmpId: String
                    // id is read with getText without a null check, matching its non-nullable type
                    // in the entity.
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpHomeElementId: Int
                    // Narrowed back to Int. Values bound by this class came from an Int, so they
                    // round-trip unchanged.
                    _tmpHomeElementId = _stmt.getLong(_columnIndexOfHomeElementId).toInt()
                    val _tmpLabel: String
                    _tmpLabel = _stmt.getText(_columnIndexOfLabel)
                    // Each nullable column is tested with isNull first, because the plain getters
                    // do not return Kotlin null for SQL NULL.
                    val _tmpIntentUri: String?
                    if (_stmt.isNull(_columnIndexOfIntentUri)) {
                        _tmpIntentUri = null
                    } else {
                        _tmpIntentUri = _stmt.getText(_columnIndexOfIntentUri)
                    }
                    val _tmpIconPath: String?
                    if (_stmt.isNull(_columnIndexOfIconPath)) {
                        _tmpIconPath = null
                    } else {
                        _tmpIconPath = _stmt.getText(_columnIndexOfIconPath)
                    }
                    val _tmpAddedAt: Long
                    _tmpAddedAt = _stmt.getLong(_columnIndexOfAddedAt)
                    // Without the isNull test, a NULL iconUpdatedAt would be read by getLong as 0,
                    // not null, and could not be told apart from a stored zero.
                    val _tmpIconUpdatedAt: Long?
                    if (_stmt.isNull(_columnIndexOfIconUpdatedAt)) {
                        _tmpIconUpdatedAt = null
                    } else {
                        _tmpIconUpdatedAt = _stmt.getLong(_columnIndexOfIconUpdatedAt)
                    }
                    val _tmpShortcutType: String
                    _tmpShortcutType = _stmt.getText(_columnIndexOfShortcutType)
                    val _tmpPackageName: String?
                    if (_stmt.isNull(_columnIndexOfPackageName)) {
                        _tmpPackageName = null
                    } else {
                        _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
                    }
                    // userSerial is non-nullable and read directly as Long with no conversion.
                    val _tmpUserSerial: Long
                    _tmpUserSerial = _stmt.getLong(_columnIndexOfUserSerial)
                    val _tmpShortcutId: String?
                    if (_stmt.isNull(_columnIndexOfShortcutId)) {
                        _tmpShortcutId = null
                    } else {
                        _tmpShortcutId = _stmt.getText(_columnIndexOfShortcutId)
                    }
                    // The constructor is called positionally, so the argument order must match
                    // ShortcutEntity's parameter order; a reorder of same-typed fields, such as
                    // label and intentUri, would compile but swap values.
                    _item =
                        ShortcutEntity(_tmpId,_tmpHomeElementId,_tmpLabel,_tmpIntentUri,_tmpIconPath,_tmpAddedAt,_tmpIconUpdatedAt,_tmpShortcutType,_tmpPackageName,_tmpUserSerial,_tmpShortcutId)
                    _result.add(_item)
                }
                // The list becomes the value of use and of the createFlow block, and so the
                // emitted value.
                _result
            }
        }
    }

    /**
     * Same query and row mapping as getAll, but it runs once and returns a plain list. Writes made
     * after it returns are not reflected.
     */
    public override suspend fun getAllSnapshot(): List<ShortcutEntity> {
        val _sql: String = "SELECT * FROM legacy_shortcuts"
        // isReadOnly true and inTransaction false let the read run on a read-only connection
        // without opening a write transaction.
        return performSuspending(__db, true, false) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfHomeElementId: Int = getColumnIndexOrThrow(_stmt, "homeElementId")
                val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
                val _columnIndexOfIntentUri: Int = getColumnIndexOrThrow(_stmt, "intentUri")
                val _columnIndexOfIconPath: Int = getColumnIndexOrThrow(_stmt, "iconPath")
                val _columnIndexOfAddedAt: Int = getColumnIndexOrThrow(_stmt, "addedAt")
                val _columnIndexOfIconUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "iconUpdatedAt")
                val _columnIndexOfShortcutType: Int = getColumnIndexOrThrow(_stmt, "shortcutType")
                val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
                val _columnIndexOfUserSerial: Int = getColumnIndexOrThrow(_stmt, "userSerial")
                val _columnIndexOfShortcutId: Int = getColumnIndexOrThrow(_stmt, "shortcutId")
                // With no rows this returns an empty list rather than null.
                val _result: MutableList<ShortcutEntity> = mutableListOf<ShortcutEntity>()
                while (_stmt.step()) {
                    val _item: ShortcutEntity
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpHomeElementId: Int
                    // Narrowed from the stored 64-bit integer back to the entity's Int type.
                    _tmpHomeElementId = _stmt.getLong(_columnIndexOfHomeElementId).toInt()
                    val _tmpLabel: String
                    _tmpLabel = _stmt.getText(_columnIndexOfLabel)
                    val _tmpIntentUri: String?
                    if (_stmt.isNull(_columnIndexOfIntentUri)) {
                        _tmpIntentUri = null
                    } else {
                        _tmpIntentUri = _stmt.getText(_columnIndexOfIntentUri)
                    }
                    val _tmpIconPath: String?
                    if (_stmt.isNull(_columnIndexOfIconPath)) {
                        _tmpIconPath = null
                    } else {
                        _tmpIconPath = _stmt.getText(_columnIndexOfIconPath)
                    }
                    val _tmpAddedAt: Long
                    _tmpAddedAt = _stmt.getLong(_columnIndexOfAddedAt)
                    // The isNull test is what keeps a missing icon timestamp as null instead of 0.
                    val _tmpIconUpdatedAt: Long?
                    if (_stmt.isNull(_columnIndexOfIconUpdatedAt)) {
                        _tmpIconUpdatedAt = null
                    } else {
                        _tmpIconUpdatedAt = _stmt.getLong(_columnIndexOfIconUpdatedAt)
                    }
                    val _tmpShortcutType: String
                    _tmpShortcutType = _stmt.getText(_columnIndexOfShortcutType)
                    val _tmpPackageName: String?
                    if (_stmt.isNull(_columnIndexOfPackageName)) {
                        _tmpPackageName = null
                    } else {
                        _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
                    }
                    val _tmpUserSerial: Long
                    _tmpUserSerial = _stmt.getLong(_columnIndexOfUserSerial)
                    val _tmpShortcutId: String?
                    if (_stmt.isNull(_columnIndexOfShortcutId)) {
                        _tmpShortcutId = null
                    } else {
                        _tmpShortcutId = _stmt.getText(_columnIndexOfShortcutId)
                    }
                    // Positional arguments here follow the same order as in getAll and must stay
                    // aligned with ShortcutEntity.
                    _item =
                        ShortcutEntity(_tmpId,_tmpHomeElementId,_tmpLabel,_tmpIntentUri,_tmpIconPath,_tmpAddedAt,_tmpIconUpdatedAt,_tmpShortcutType,_tmpPackageName,_tmpUserSerial,_tmpShortcutId)
                    _result.add(_item)
                }
                _result
            }
        }
    }

    /**
     * Emits the shortcuts whose linked home element has sceneName equal to screenId, ordered by
     * that element's zIndex, lowest first. Because the join is INNER, a shortcut whose
     * homeElementId matches no home_elements row is left out. A screen with no such elements
     * yields an empty list.
     */
    public override fun getByScreen(screenId: String): Flow<List<ShortcutEntity>> {
        // legacy_shortcuts.* selects only the shortcut table's columns. Because of this, the
        // lookup of "id" below finds the shortcut's id and not home_elements.id, which would
        // otherwise share the name.
        val _sql: String =
            "\n"                    +
                "        SELECT legacy_shortcuts.*\n"       +
                "        FROM legacy_shortcuts\n"           +
                "        INNER JOIN home_elements ON home_elements.id = legacy_shortcuts.homeElementId\n" +
                "        WHERE home_elements.sceneName = ?\n" +
                "        ORDER BY home_elements.zIndex ASC\n" +
                "        "
        // Both tables are observed, so a change in home_elements alone, such as a new zIndex or
        // sceneName, also re-runs the query and re-emits the list in its new order.
        return createFlow(__db, false, arrayOf("legacy_shortcuts", "home_elements")) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                // screenId is compared against home_elements.sceneName, not against any column of
                // legacy_shortcuts.
                _stmt.bindText(_argIndex, screenId)
                // Name lookups work here because the projection holds only the eleven shortcut
                // columns.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfHomeElementId: Int = getColumnIndexOrThrow(_stmt, "homeElementId")
                val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
                val _columnIndexOfIntentUri: Int = getColumnIndexOrThrow(_stmt, "intentUri")
                val _columnIndexOfIconPath: Int = getColumnIndexOrThrow(_stmt, "iconPath")
                val _columnIndexOfAddedAt: Int = getColumnIndexOrThrow(_stmt, "addedAt")
                val _columnIndexOfIconUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "iconUpdatedAt")
                val _columnIndexOfShortcutType: Int = getColumnIndexOrThrow(_stmt, "shortcutType")
                val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
                val _columnIndexOfUserSerial: Int = getColumnIndexOrThrow(_stmt, "userSerial")
                val _columnIndexOfShortcutId: Int = getColumnIndexOrThrow(_stmt, "shortcutId")
                // Rows arrive already sorted by zIndex from the SQL, and the loop keeps that order
                // by appending.
                val _result: MutableList<ShortcutEntity> = mutableListOf<ShortcutEntity>()
                while (_stmt.step()) {
                    val _item: ShortcutEntity
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpHomeElementId: Int
                    _tmpHomeElementId = _stmt.getLong(_columnIndexOfHomeElementId).toInt()
                    val _tmpLabel: String
                    _tmpLabel = _stmt.getText(_columnIndexOfLabel)
                    val _tmpIntentUri: String?
                    if (_stmt.isNull(_columnIndexOfIntentUri)) {
                        _tmpIntentUri = null
                    } else {
                        _tmpIntentUri = _stmt.getText(_columnIndexOfIntentUri)
                    }
                    val _tmpIconPath: String?
                    if (_stmt.isNull(_columnIndexOfIconPath)) {
                        _tmpIconPath = null
                    } else {
                        _tmpIconPath = _stmt.getText(_columnIndexOfIconPath)
                    }
                    val _tmpAddedAt: Long
                    _tmpAddedAt = _stmt.getLong(_columnIndexOfAddedAt)
                    val _tmpIconUpdatedAt: Long?
                    if (_stmt.isNull(_columnIndexOfIconUpdatedAt)) {
                        _tmpIconUpdatedAt = null
                    } else {
                        _tmpIconUpdatedAt = _stmt.getLong(_columnIndexOfIconUpdatedAt)
                    }
                    val _tmpShortcutType: String
                    _tmpShortcutType = _stmt.getText(_columnIndexOfShortcutType)
                    val _tmpPackageName: String?
                    if (_stmt.isNull(_columnIndexOfPackageName)) {
                        _tmpPackageName = null
                    } else {
                        _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
                    }
                    val _tmpUserSerial: Long
                    _tmpUserSerial = _stmt.getLong(_columnIndexOfUserSerial)
                    val _tmpShortcutId: String?
                    if (_stmt.isNull(_columnIndexOfShortcutId)) {
                        _tmpShortcutId = null
                    } else {
                        _tmpShortcutId = _stmt.getText(_columnIndexOfShortcutId)
                    }
                    // Row mapping is identical to getAll; the join only filters and orders rows,
                    // it adds no fields.
                    _item =
                        ShortcutEntity(_tmpId,_tmpHomeElementId,_tmpLabel,_tmpIntentUri,_tmpIconPath,_tmpAddedAt,_tmpIconUpdatedAt,_tmpShortcutType,_tmpPackageName,_tmpUserSerial,_tmpShortcutId)
                    _result.add(_item)
                }
                _result
            }
        }
    }

    /**
     * Returns the row with the given id, or null when none exists; it runs once on a read-only
     * connection with no transaction.
     */
    public override suspend fun getById(id: String): ShortcutEntity? {
        // LIMIT 1 lets SQLite stop after the first match, and the code below steps at most once.
        val _sql: String = "SELECT * FROM legacy_shortcuts WHERE id = ? LIMIT 1"
        return performSuspending(__db, true, false) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                // The id is bound as text, matching how insert stores it.
                _stmt.bindText(_argIndex, id)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfHomeElementId: Int = getColumnIndexOrThrow(_stmt, "homeElementId")
                val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
                val _columnIndexOfIntentUri: Int = getColumnIndexOrThrow(_stmt, "intentUri")
                val _columnIndexOfIconPath: Int = getColumnIndexOrThrow(_stmt, "iconPath")
                val _columnIndexOfAddedAt: Int = getColumnIndexOrThrow(_stmt, "addedAt")
                val _columnIndexOfIconUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "iconUpdatedAt")
                val _columnIndexOfShortcutType: Int = getColumnIndexOrThrow(_stmt, "shortcutType")
                val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
                val _columnIndexOfUserSerial: Int = getColumnIndexOrThrow(_stmt, "userSerial")
                val _columnIndexOfShortcutId: Int = getColumnIndexOrThrow(_stmt, "shortcutId")
                // A single step decides the result: a row produces an entity, and no row produces
                // null rather than an exception.
                val _result: ShortcutEntity?
                if (_stmt.step()) {
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpHomeElementId: Int
                    // Same narrowing as in the list queries; values written through this class fit
                    // in an Int.
                    _tmpHomeElementId = _stmt.getLong(_columnIndexOfHomeElementId).toInt()
                    val _tmpLabel: String
                    _tmpLabel = _stmt.getText(_columnIndexOfLabel)
                    val _tmpIntentUri: String?
                    if (_stmt.isNull(_columnIndexOfIntentUri)) {
                        _tmpIntentUri = null
                    } else {
                        _tmpIntentUri = _stmt.getText(_columnIndexOfIntentUri)
                    }
                    val _tmpIconPath: String?
                    if (_stmt.isNull(_columnIndexOfIconPath)) {
                        _tmpIconPath = null
                    } else {
                        _tmpIconPath = _stmt.getText(_columnIndexOfIconPath)
                    }
                    val _tmpAddedAt: Long
                    _tmpAddedAt = _stmt.getLong(_columnIndexOfAddedAt)
                    val _tmpIconUpdatedAt: Long?
                    if (_stmt.isNull(_columnIndexOfIconUpdatedAt)) {
                        _tmpIconUpdatedAt = null
                    } else {
                        _tmpIconUpdatedAt = _stmt.getLong(_columnIndexOfIconUpdatedAt)
                    }
                    val _tmpShortcutType: String
                    _tmpShortcutType = _stmt.getText(_columnIndexOfShortcutType)
                    val _tmpPackageName: String?
                    if (_stmt.isNull(_columnIndexOfPackageName)) {
                        _tmpPackageName = null
                    } else {
                        _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
                    }
                    val _tmpUserSerial: Long
                    _tmpUserSerial = _stmt.getLong(_columnIndexOfUserSerial)
                    val _tmpShortcutId: String?
                    if (_stmt.isNull(_columnIndexOfShortcutId)) {
                        _tmpShortcutId = null
                    } else {
                        _tmpShortcutId = _stmt.getText(_columnIndexOfShortcutId)
                    }
                    // Positional arguments follow the same order as in every other reader here.
                    _result =
                        ShortcutEntity(_tmpId,_tmpHomeElementId,_tmpLabel,_tmpIntentUri,_tmpIconPath,_tmpAddedAt,_tmpIconUpdatedAt,_tmpShortcutType,_tmpPackageName,_tmpUserSerial,_tmpShortcutId)
                } else {
                    // An unknown id reaches this branch, so callers must handle null.
                    _result = null
                }
                _result
            }
        }
    }

    /**
     * Emits the shortcut linked to the given home element, or null while none exists. It
     * re-queries only on changes to legacy_shortcuts, so edits to home_elements do not trigger an
     * emission.
     */
    public override fun getByHomeElementId(homeElementId: Int): Flow<ShortcutEntity?> {
        // LIMIT 1 without ORDER BY means that if several shortcuts share one homeElementId, which
        // of them is emitted is not fixed by the SQL.
        val _sql: String = "SELECT * FROM legacy_shortcuts WHERE homeElementId = ? LIMIT 1"
        return createFlow(__db, false, arrayOf("legacy_shortcuts")) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                // The Int parameter is widened to Long to match how homeElementId was bound on
                // insert.
                _stmt.bindLong(_argIndex, homeElementId.toLong())
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfHomeElementId: Int = getColumnIndexOrThrow(_stmt, "homeElementId")
                val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
                val _columnIndexOfIntentUri: Int = getColumnIndexOrThrow(_stmt, "intentUri")
                val _columnIndexOfIconPath: Int = getColumnIndexOrThrow(_stmt, "iconPath")
                val _columnIndexOfAddedAt: Int = getColumnIndexOrThrow(_stmt, "addedAt")
                val _columnIndexOfIconUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "iconUpdatedAt")
                val _columnIndexOfShortcutType: Int = getColumnIndexOrThrow(_stmt, "shortcutType")
                val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
                val _columnIndexOfUserSerial: Int = getColumnIndexOrThrow(_stmt, "userSerial")
                val _columnIndexOfShortcutId: Int = getColumnIndexOrThrow(_stmt, "shortcutId")
                // Null here becomes an emitted null value, so the Flow keeps emitting, for example
                // when the shortcut is deleted and later re-added.
                val _result: ShortcutEntity?
                if (_stmt.step()) {
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpHomeElementId: Int
                    _tmpHomeElementId = _stmt.getLong(_columnIndexOfHomeElementId).toInt()
                    val _tmpLabel: String
                    _tmpLabel = _stmt.getText(_columnIndexOfLabel)
                    val _tmpIntentUri: String?
                    if (_stmt.isNull(_columnIndexOfIntentUri)) {
                        _tmpIntentUri = null
                    } else {
                        _tmpIntentUri = _stmt.getText(_columnIndexOfIntentUri)
                    }
                    val _tmpIconPath: String?
                    if (_stmt.isNull(_columnIndexOfIconPath)) {
                        _tmpIconPath = null
                    } else {
                        _tmpIconPath = _stmt.getText(_columnIndexOfIconPath)
                    }
                    val _tmpAddedAt: Long
                    _tmpAddedAt = _stmt.getLong(_columnIndexOfAddedAt)
                    val _tmpIconUpdatedAt: Long?
                    if (_stmt.isNull(_columnIndexOfIconUpdatedAt)) {
                        _tmpIconUpdatedAt = null
                    } else {
                        _tmpIconUpdatedAt = _stmt.getLong(_columnIndexOfIconUpdatedAt)
                    }
                    val _tmpShortcutType: String
                    _tmpShortcutType = _stmt.getText(_columnIndexOfShortcutType)
                    val _tmpPackageName: String?
                    if (_stmt.isNull(_columnIndexOfPackageName)) {
                        _tmpPackageName = null
                    } else {
                        _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
                    }
                    val _tmpUserSerial: Long
                    _tmpUserSerial = _stmt.getLong(_columnIndexOfUserSerial)
                    val _tmpShortcutId: String?
                    if (_stmt.isNull(_columnIndexOfShortcutId)) {
                        _tmpShortcutId = null
                    } else {
                        _tmpShortcutId = _stmt.getText(_columnIndexOfShortcutId)
                    }
                    // Positional arguments follow the same order as in every other reader here.
                    _result =
                        ShortcutEntity(_tmpId,_tmpHomeElementId,_tmpLabel,_tmpIntentUri,_tmpIconPath,_tmpAddedAt,_tmpIconUpdatedAt,_tmpShortcutType,_tmpPackageName,_tmpUserSerial,_tmpShortcutId)
                } else {
                    _result = null
                }
                _result
            }
        }
    }

    /**
     * Runs the same SQL as getByHomeElementId once and returns the current row or null. It
     * suspends like the other one-shot reads and does not observe later changes.
     */
    public override suspend fun getByHomeElementIdSync(homeElementId: Int): ShortcutEntity? {
        val _sql: String = "SELECT * FROM legacy_shortcuts WHERE homeElementId = ? LIMIT 1"
        // Read-only and outside a transaction, matching the other one-shot queries in this class.
        return performSuspending(__db, true, false) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                // The Int parameter is widened to Long, as in the Flow variant.
                _stmt.bindLong(_argIndex, homeElementId.toLong())
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfHomeElementId: Int = getColumnIndexOrThrow(_stmt, "homeElementId")
                val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
                val _columnIndexOfIntentUri: Int = getColumnIndexOrThrow(_stmt, "intentUri")
                val _columnIndexOfIconPath: Int = getColumnIndexOrThrow(_stmt, "iconPath")
                val _columnIndexOfAddedAt: Int = getColumnIndexOrThrow(_stmt, "addedAt")
                val _columnIndexOfIconUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "iconUpdatedAt")
                val _columnIndexOfShortcutType: Int = getColumnIndexOrThrow(_stmt, "shortcutType")
                val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
                val _columnIndexOfUserSerial: Int = getColumnIndexOrThrow(_stmt, "userSerial")
                val _columnIndexOfShortcutId: Int = getColumnIndexOrThrow(_stmt, "shortcutId")
                // One step: a matching row yields an entity, no match yields null.
                val _result: ShortcutEntity?
                if (_stmt.step()) {
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpHomeElementId: Int
                    _tmpHomeElementId = _stmt.getLong(_columnIndexOfHomeElementId).toInt()
                    val _tmpLabel: String
                    _tmpLabel = _stmt.getText(_columnIndexOfLabel)
                    val _tmpIntentUri: String?
                    if (_stmt.isNull(_columnIndexOfIntentUri)) {
                        _tmpIntentUri = null
                    } else {
                        _tmpIntentUri = _stmt.getText(_columnIndexOfIntentUri)
                    }
                    val _tmpIconPath: String?
                    if (_stmt.isNull(_columnIndexOfIconPath)) {
                        _tmpIconPath = null
                    } else {
                        _tmpIconPath = _stmt.getText(_columnIndexOfIconPath)
                    }
                    val _tmpAddedAt: Long
                    _tmpAddedAt = _stmt.getLong(_columnIndexOfAddedAt)
                    val _tmpIconUpdatedAt: Long?
                    if (_stmt.isNull(_columnIndexOfIconUpdatedAt)) {
                        _tmpIconUpdatedAt = null
                    } else {
                        _tmpIconUpdatedAt = _stmt.getLong(_columnIndexOfIconUpdatedAt)
                    }
                    val _tmpShortcutType: String
                    _tmpShortcutType = _stmt.getText(_columnIndexOfShortcutType)
                    val _tmpPackageName: String?
                    if (_stmt.isNull(_columnIndexOfPackageName)) {
                        _tmpPackageName = null
                    } else {
                        _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
                    }
                    val _tmpUserSerial: Long
                    _tmpUserSerial = _stmt.getLong(_columnIndexOfUserSerial)
                    val _tmpShortcutId: String?
                    if (_stmt.isNull(_columnIndexOfShortcutId)) {
                        _tmpShortcutId = null
                    } else {
                        _tmpShortcutId = _stmt.getText(_columnIndexOfShortcutId)
                    }
                    // Positional arguments follow the same order as in every other reader here.
                    _result =
                        ShortcutEntity(_tmpId,_tmpHomeElementId,_tmpLabel,_tmpIntentUri,_tmpIconPath,_tmpAddedAt,_tmpIconUpdatedAt,_tmpShortcutType,_tmpPackageName,_tmpUserSerial,_tmpShortcutId)
                } else {
                    _result = null
                }
                _result
            }
        }
    }

    /**
     * Reports to Room which type converters this DAO depends on.
     */
    public companion object {
        /**
         * Empty because every field maps directly to a SQLite type: String to text, and Int and
         * Long to integer.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}

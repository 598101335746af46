/*
 * Carries out the CustomIconDao calls against the RoomDatabase given to the constructor. Writes go
 * through performSuspending in a write transaction, and upsert hands the entity to the shared
 * insert adapter. Reads prepare a statement, look up each column's index by name, walk the rows
 * into CustomIconEntity objects and close the statement in finally. The observe methods wrap the
 * same read in createFlow on custom_icons, so the query re-runs and emits again after each change
 * to that table, while the get methods run it once.
 */
package com.welrovan.hype.data.room.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.welrovan.hype.data.room.model.CustomIconEntity

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

class CustomIconDao_Impl(
    __db: RoomDatabase,
) : CustomIconDao {
    private val __db: RoomDatabase

    /**
     * Created once in init and reused by every upsert call.
     */
    private val __insertAdapterOfCustomIconEntity: EntityInsertAdapter<CustomIconEntity>
    init {
        this.__db = __db
        this.__insertAdapterOfCustomIconEntity = CustomIconEntityInsertAdapter()
    }

    /**
     * The arguments false, true ask for a writable connection inside a transaction, so a failed
     * insert leaves the table as it was; the adapter's OR REPLACE SQL turns a clashing row into a
     * replacement rather than an error.
     */
    public override suspend fun upsert(entity: CustomIconEntity): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfCustomIconEntity.insert(_connection, entity)
    }

    public override fun observeAll(): Flow<List<CustomIconEntity>> {
        val _sql: String = "SELECT * FROM custom_icons"
        // The false means no transaction; the table list tells Room which invalidations re-run
        // this block, so edits to other tables never trigger an emission.
        return createFlow(__db, false, arrayOf("custom_icons")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Indices are found by name on each run, so the mapping holds whatever order the
                // columns have in the table, and a missing column throws instead of reading the
                // wrong field.
                val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
                val _columnIndexOfUserSerial: Int = getColumnIndexOrThrow(_stmt, "userSerial")
                val _columnIndexOfIconType: Int = getColumnIndexOrThrow(_stmt, "iconType")
                val _columnIndexOfIconPackPackage: Int = getColumnIndexOrThrow(_stmt, "iconPackPackage")
                val _columnIndexOfDrawableName: Int = getColumnIndexOrThrow(_stmt, "drawableName")
                val _result: MutableList<CustomIconEntity> = mutableListOf()
                // step() is true while a row is ready; an empty table skips the loop and emits an
                // empty list, not null.
                while (_stmt.step()) {
                    val _item: CustomIconEntity
                    val _tmpPackageName: String
                    _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
                    val _tmpUserSerial: Long
                    _tmpUserSerial = _stmt.getLong(_columnIndexOfUserSerial)
                    val _tmpIconType: String
                    _tmpIconType = _stmt.getText(_columnIndexOfIconType)
                    val _tmpIconPackPackage: String?
                    if (_stmt.isNull(_columnIndexOfIconPackPackage)) {
                        _tmpIconPackPackage = null
                    } else {
                        _tmpIconPackPackage = _stmt.getText(_columnIndexOfIconPackPackage)
                    }
                    val _tmpDrawableName: String?
                    if (_stmt.isNull(_columnIndexOfDrawableName)) {
                        _tmpDrawableName = null
                    } else {
                        _tmpDrawableName = _stmt.getText(_columnIndexOfDrawableName)
                    }
                    // Arguments follow the constructor's order: package, serial, type, pack
                    // package, drawable name; swapping two String arguments would still compile.
                    _item = CustomIconEntity(_tmpPackageName,_tmpUserSerial,_tmpIconType,_tmpIconPackPackage,_tmpDrawableName)
                    _result.add(_item)
                }
                _result
            } finally {
                // Closing in finally frees the prepared statement even when a column lookup or
                // read throws.
                _stmt.close()
            }
        }
    }

    public override suspend fun getAllSnapshot(): List<CustomIconEntity> {
        val _sql: String = "SELECT * FROM custom_icons"
        // The arguments true, false ask for a read-only connection without a transaction,
        // returning the rows present at that moment with no later updates.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Same row-to-entity mapping as observeAll, so a change to the columns has to be
                // made in all four read methods.
                val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
                val _columnIndexOfUserSerial: Int = getColumnIndexOrThrow(_stmt, "userSerial")
                val _columnIndexOfIconType: Int = getColumnIndexOrThrow(_stmt, "iconType")
                val _columnIndexOfIconPackPackage: Int = getColumnIndexOrThrow(_stmt, "iconPackPackage")
                val _columnIndexOfDrawableName: Int = getColumnIndexOrThrow(_stmt, "drawableName")
                val _result: MutableList<CustomIconEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: CustomIconEntity
                    val _tmpPackageName: String
                    _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
                    val _tmpUserSerial: Long
                    _tmpUserSerial = _stmt.getLong(_columnIndexOfUserSerial)
                    val _tmpIconType: String
                    _tmpIconType = _stmt.getText(_columnIndexOfIconType)
                    val _tmpIconPackPackage: String?
                    if (_stmt.isNull(_columnIndexOfIconPackPackage)) {
                        _tmpIconPackPackage = null
                    } else {
                        _tmpIconPackPackage = _stmt.getText(_columnIndexOfIconPackPackage)
                    }
                    val _tmpDrawableName: String?
                    if (_stmt.isNull(_columnIndexOfDrawableName)) {
                        _tmpDrawableName = null
                    } else {
                        _tmpDrawableName = _stmt.getText(_columnIndexOfDrawableName)
                    }
                    _item = CustomIconEntity(_tmpPackageName,_tmpUserSerial,_tmpIconType,_tmpIconPackPackage,_tmpDrawableName)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun observeCustomIcon(packageName: String, userSerial: Long):
            Flow<CustomIconEntity?> {
        val _sql: String =
                "SELECT * FROM custom_icons WHERE packageName = ? AND userSerial = ? LIMIT 1"
        // Registered on the whole custom_icons table like observeAll, so any write to it re-runs
        // this lookup, including writes for other packages.
        return createFlow(__db, false, arrayOf("custom_icons")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Placeholders are 1-based: 1 is packageName and 2 is userSerial, matching their
                // order in the SQL.
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, packageName)
                _argIndex = 2
                _stmt.bindLong(_argIndex, userSerial)
                val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
                val _columnIndexOfUserSerial: Int = getColumnIndexOrThrow(_stmt, "userSerial")
                val _columnIndexOfIconType: Int = getColumnIndexOrThrow(_stmt, "iconType")
                val _columnIndexOfIconPackPackage: Int = getColumnIndexOrThrow(_stmt, "iconPackPackage")
                val _columnIndexOfDrawableName: Int = getColumnIndexOrThrow(_stmt, "drawableName")
                val _result: CustomIconEntity?
                if (_stmt.step()) {
                    val _tmpPackageName: String
                    _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
                    val _tmpUserSerial: Long
                    _tmpUserSerial = _stmt.getLong(_columnIndexOfUserSerial)
                    val _tmpIconType: String
                    _tmpIconType = _stmt.getText(_columnIndexOfIconType)
                    val _tmpIconPackPackage: String?
                    if (_stmt.isNull(_columnIndexOfIconPackPackage)) {
                        _tmpIconPackPackage = null
                    } else {
                        _tmpIconPackPackage = _stmt.getText(_columnIndexOfIconPackPackage)
                    }
                    val _tmpDrawableName: String?
                    if (_stmt.isNull(_columnIndexOfDrawableName)) {
                        _tmpDrawableName = null
                    } else {
                        _tmpDrawableName = _stmt.getText(_columnIndexOfDrawableName)
                    }
                    _result =
                            CustomIconEntity(_tmpPackageName,_tmpUserSerial,_tmpIconType,_tmpIconPackPackage,_tmpDrawableName)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun getCustomIcon(packageName: String, userSerial: Long):
            CustomIconEntity? {
        // Same SQL as observeCustomIcon, kept as a separate string, so an edit to one query must
        // be copied to the other.
        val _sql: String =
                "SELECT * FROM custom_icons WHERE packageName = ? AND userSerial = ? LIMIT 1"
        // Reads once on a read-only connection; for example, asking for a package with no saved
        // icon returns null.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, packageName)
                _argIndex = 2
                _stmt.bindLong(_argIndex, userSerial)
                val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
                val _columnIndexOfUserSerial: Int = getColumnIndexOrThrow(_stmt, "userSerial")
                val _columnIndexOfIconType: Int = getColumnIndexOrThrow(_stmt, "iconType")
                val _columnIndexOfIconPackPackage: Int = getColumnIndexOrThrow(_stmt, "iconPackPackage")
                val _columnIndexOfDrawableName: Int = getColumnIndexOrThrow(_stmt, "drawableName")
                val _result: CustomIconEntity?
                if (_stmt.step()) {
                    val _tmpPackageName: String
                    _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
                    val _tmpUserSerial: Long
                    _tmpUserSerial = _stmt.getLong(_columnIndexOfUserSerial)
                    val _tmpIconType: String
                    _tmpIconType = _stmt.getText(_columnIndexOfIconType)
                    val _tmpIconPackPackage: String?
                    if (_stmt.isNull(_columnIndexOfIconPackPackage)) {
                        _tmpIconPackPackage = null
                    } else {
                        _tmpIconPackPackage = _stmt.getText(_columnIndexOfIconPackPackage)
                    }
                    val _tmpDrawableName: String?
                    if (_stmt.isNull(_columnIndexOfDrawableName)) {
                        _tmpDrawableName = null
                    } else {
                        _tmpDrawableName = _stmt.getText(_columnIndexOfDrawableName)
                    }
                    _result =
                            CustomIconEntity(_tmpPackageName,_tmpUserSerial,_tmpIconType,_tmpIconPackPackage,_tmpDrawableName)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun delete(packageName: String, userSerial: Long): Unit {
        // Matches the same pair as getCustomIcon, but removes every row matching it, which
        // includes the one that lookup would return.
        val _sql: String =
                "DELETE FROM custom_icons WHERE packageName = ? AND userSerial = ?"
        // Runs in a write transaction; a pair with no row deletes nothing and still returns
        // normally.
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, packageName)
                _argIndex = 2
                _stmt.bindLong(_argIndex, userSerial)
                // step() executes the DELETE; its Boolean result is ignored since a DELETE yields
                // no rows.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun deleteAll(): Unit {
        val _sql: String = "DELETE FROM custom_icons"
        // With no WHERE clause, every custom icon for every user serial is removed, and an already
        // empty table is left as it is.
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
         * Empty because every column maps straight to String or Long, so no type converter is
         * needed.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}

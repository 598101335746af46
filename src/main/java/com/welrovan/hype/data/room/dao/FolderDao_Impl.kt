/*
 * Maps the folders and folder_apps tables, plus the apps table through joins, to and from
 * FolderEntity, FolderAppEntity and AppEntity objects for the FolderDao interface. Each read
 * prepares its SQL on a connection lent by the shared RoomDatabase, resolves column positions by
 * name, walks the result with step, builds entities and closes the statement in a finally block.
 * Flow-returning queries register the tables they read and run again after any write to those
 * tables, while suspend reads run once. Every write runs inside its own transaction. Whole-entity
 * writes go through adapter objects built once at construction, while single-column updates and
 * keyed deletes bind their arguments into fixed SQL. Wherever a folder's contents are listed,
 * pinned entries sort ahead of unpinned ones.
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
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.FolderAppEntity
import com.welrovan.hype.data.room.model.FolderEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Implements FolderDao over a RoomDatabase, with the folder adapters of this package. Flows
 * re-query whenever a table they read changes.
 */
@Suppress("UNCHECKED_CAST", "LOCAL_VARIABLE_EVALUATION_ORDER_NORMALIZATION")
public class FolderDao_Impl(
  __db: RoomDatabase,
) : FolderDao {
  /**
   * Database whose connections every method borrows; the flows also use it to learn when the
   * folders, folder_apps or apps tables have been written.
   */
  private val __db: RoomDatabase

  /**
   * Writes a whole FolderEntity row, and is the only path in this class that hands back the new
   * row's id (see insertFolder).
   */
  private val __insertAdapterOfFolderEntity: EntityInsertAdapter<FolderEntity>

  /**
   * Writes FolderAppEntity rows, either one entity or a whole list in a single call.
   */
  private val __insertAdapterOfFolderAppEntity: EntityInsertAdapter<FolderAppEntity>

  /**
   * Removes the folder row matched from the entity passed in; in this class only deleteFolder uses
   * it.
   */
  private val __deleteAdapterOfFolderEntity: EntityDeleteOrUpdateAdapter<FolderEntity>

  /**
   * Rewrites the folder row matched from the entity passed in. Only updateFolder uses it; the
   * single-column updates further down use their own SQL instead.
   */
  private val __updateAdapterOfFolderEntity: EntityDeleteOrUpdateAdapter<FolderEntity>
  /**
   * Each adapter is created once per instance and reused by every write, so the write methods
   * allocate no adapter per call.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfFolderEntity = FolderEntityInsertAdapter()
    this.__insertAdapterOfFolderAppEntity = FolderAppEntityInsertAdapter()
    this.__deleteAdapterOfFolderEntity = FolderEntityDeleteAdapter()
    this.__updateAdapterOfFolderEntity = FolderEntityUpdateAdapter()
  }

  /**
   * Emits every folder, oldest createdAt first, and emits again each time the folders table is
   * written. Rows with equal createdAt come out in an order SQLite leaves unspecified. A write
   * that touches only folder_apps does not cause a new emission. When no folder exists, the flow
   * emits an empty list rather than null.
   */
  public override fun getAllFolders(): Flow<List<FolderEntity>> {
    val _sql: String = "SELECT * FROM folders ORDER BY createdAt ASC"
    // The false argument runs each query outside a transaction. The table array lists the tables
    // whose invalidation makes the flow query again.
    return createFlow(__db, false, arrayOf("folders")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up by name once per query run, not once per row. A missing
        // column throws before any row is read, so a mismatch between the schema and this mapping
        // fails immediately instead of producing wrong values.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfHomeElementId: Int = getColumnIndexOrThrow(_stmt, "homeElementId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfFolderType: Int = getColumnIndexOrThrow(_stmt, "folderType")
        val _columnIndexOfColorTheme: Int = getColumnIndexOrThrow(_stmt, "colorTheme")
        val _columnIndexOfCategoryName: Int = getColumnIndexOrThrow(_stmt, "categoryName")
        val _columnIndexOfIsCustom: Int = getColumnIndexOrThrow(_stmt, "isCustom")
        val _columnIndexOfUseHomeIconShape: Int = getColumnIndexOrThrow(_stmt, "useHomeIconShape")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        // The list is built fresh on every run, so each emission is a separate list object.
        val _result: MutableList<FolderEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: FolderEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpHomeElementId: Int
          // Long.toInt keeps only the low 32 bits. A stored 4294967297 would arrive as 1, while
          // any value within the Int range passes through unchanged.
          _tmpHomeElementId = _stmt.getLong(_columnIndexOfHomeElementId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpFolderType: String
          _tmpFolderType = _stmt.getText(_columnIndexOfFolderType)
          val _tmpColorTheme: String
          _tmpColorTheme = _stmt.getText(_columnIndexOfColorTheme)
          val _tmpCategoryName: String?
          if (_stmt.isNull(_columnIndexOfCategoryName)) {
            _tmpCategoryName = null
          } else {
            _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
          }
          val _tmpIsCustom: Boolean
          val _tmp_isCustom: Int
          _tmp_isCustom = _stmt.getLong(_columnIndexOfIsCustom).toInt()
          // SQLite has no boolean type. Any nonzero integer, such as 1 or 2, becomes true, and
          // only 0 becomes false.
          _tmpIsCustom = _tmp_isCustom != 0
          val _tmpUseHomeIconShape: Boolean
          val _tmp_useHomeIconShape: Int
          _tmp_useHomeIconShape = _stmt.getLong(_columnIndexOfUseHomeIconShape).toInt()
          _tmpUseHomeIconShape = _tmp_useHomeIconShape != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          // The arguments are positional. Reordering FolderEntity's constructor parameters means
          // changing this call and the matching calls in the other folder readers.
          _item = FolderEntity(_tmpId,_tmpHomeElementId,_tmpName,_tmpFolderType,_tmpColorTheme,_tmpCategoryName,_tmpIsCustom,_tmpUseHomeIconShape,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the prepared statement even when a column lookup or a read
        // throws partway through the rows.
        _stmt.close()
      }
    }
  }

  /**
   * Reads one folder by primary key once and returns null when no row matches. Only the first step
   * is taken, so at most one row is ever mapped.
   */
  public override suspend fun getFolderById(id: Long): FolderEntity? {
    val _sql: String = "SELECT * FROM folders WHERE id = ?"
    // The first flag marks the work read-only, and the second skips a transaction, since a single
    // SELECT needs none.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite parameter indexes start at 1, not 0, so the first ? binds at index 1.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfHomeElementId: Int = getColumnIndexOrThrow(_stmt, "homeElementId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfFolderType: Int = getColumnIndexOrThrow(_stmt, "folderType")
        val _columnIndexOfColorTheme: Int = getColumnIndexOrThrow(_stmt, "colorTheme")
        val _columnIndexOfCategoryName: Int = getColumnIndexOrThrow(_stmt, "categoryName")
        val _columnIndexOfIsCustom: Int = getColumnIndexOrThrow(_stmt, "isCustom")
        val _columnIndexOfUseHomeIconShape: Int = getColumnIndexOrThrow(_stmt, "useHomeIconShape")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: FolderEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpHomeElementId: Int
          _tmpHomeElementId = _stmt.getLong(_columnIndexOfHomeElementId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpFolderType: String
          _tmpFolderType = _stmt.getText(_columnIndexOfFolderType)
          val _tmpColorTheme: String
          _tmpColorTheme = _stmt.getText(_columnIndexOfColorTheme)
          val _tmpCategoryName: String?
          if (_stmt.isNull(_columnIndexOfCategoryName)) {
            _tmpCategoryName = null
          } else {
            _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
          }
          val _tmpIsCustom: Boolean
          val _tmp_isCustom: Int
          _tmp_isCustom = _stmt.getLong(_columnIndexOfIsCustom).toInt()
          _tmpIsCustom = _tmp_isCustom != 0
          val _tmpUseHomeIconShape: Boolean
          val _tmp_useHomeIconShape: Int
          _tmp_useHomeIconShape = _stmt.getLong(_columnIndexOfUseHomeIconShape).toInt()
          _tmpUseHomeIconShape = _tmp_useHomeIconShape != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _result = FolderEntity(_tmpId,_tmpHomeElementId,_tmpName,_tmpFolderType,_tmpColorTheme,_tmpCategoryName,_tmpIsCustom,_tmpUseHomeIconShape,_tmpCreatedAt)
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
   * Watches the folder tied to one home element. It emits null while no such row exists and emits
   * the row once one is inserted. LIMIT 1 caps the result at one row, but with no ORDER BY, SQLite
   * chooses which row to return when several share a homeElementId.
   */
  public override fun getFolderByHomeElementId(homeElementId: Int): Flow<FolderEntity?> {
    val _sql: String = "SELECT * FROM folders WHERE homeElementId = ? LIMIT 1"
    return createFlow(__db, false, arrayOf("folders")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The Int key is widened to Long for binding, so a negative value keeps its sign.
        _stmt.bindLong(_argIndex, homeElementId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfHomeElementId: Int = getColumnIndexOrThrow(_stmt, "homeElementId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfFolderType: Int = getColumnIndexOrThrow(_stmt, "folderType")
        val _columnIndexOfColorTheme: Int = getColumnIndexOrThrow(_stmt, "colorTheme")
        val _columnIndexOfCategoryName: Int = getColumnIndexOrThrow(_stmt, "categoryName")
        val _columnIndexOfIsCustom: Int = getColumnIndexOrThrow(_stmt, "isCustom")
        val _columnIndexOfUseHomeIconShape: Int = getColumnIndexOrThrow(_stmt, "useHomeIconShape")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: FolderEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpHomeElementId: Int
          _tmpHomeElementId = _stmt.getLong(_columnIndexOfHomeElementId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpFolderType: String
          _tmpFolderType = _stmt.getText(_columnIndexOfFolderType)
          val _tmpColorTheme: String
          _tmpColorTheme = _stmt.getText(_columnIndexOfColorTheme)
          val _tmpCategoryName: String?
          if (_stmt.isNull(_columnIndexOfCategoryName)) {
            _tmpCategoryName = null
          } else {
            _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
          }
          val _tmpIsCustom: Boolean
          val _tmp_isCustom: Int
          _tmp_isCustom = _stmt.getLong(_columnIndexOfIsCustom).toInt()
          _tmpIsCustom = _tmp_isCustom != 0
          val _tmpUseHomeIconShape: Boolean
          val _tmp_useHomeIconShape: Int
          _tmp_useHomeIconShape = _stmt.getLong(_columnIndexOfUseHomeIconShape).toInt()
          _tmpUseHomeIconShape = _tmp_useHomeIconShape != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _result = FolderEntity(_tmpId,_tmpHomeElementId,_tmpName,_tmpFolderType,_tmpColorTheme,_tmpCategoryName,_tmpIsCustom,_tmpUseHomeIconShape,_tmpCreatedAt)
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
   * One-shot counterpart of getFolderByHomeElementId, with the same SQL and the same mapping. It
   * suspends and returns the current value once instead of a flow that keeps emitting.
   */
  public override suspend fun getFolderByHomeElementIdSync(homeElementId: Int): FolderEntity? {
    val _sql: String = "SELECT * FROM folders WHERE homeElementId = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, homeElementId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfHomeElementId: Int = getColumnIndexOrThrow(_stmt, "homeElementId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfFolderType: Int = getColumnIndexOrThrow(_stmt, "folderType")
        val _columnIndexOfColorTheme: Int = getColumnIndexOrThrow(_stmt, "colorTheme")
        val _columnIndexOfCategoryName: Int = getColumnIndexOrThrow(_stmt, "categoryName")
        val _columnIndexOfIsCustom: Int = getColumnIndexOrThrow(_stmt, "isCustom")
        val _columnIndexOfUseHomeIconShape: Int = getColumnIndexOrThrow(_stmt, "useHomeIconShape")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: FolderEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpHomeElementId: Int
          _tmpHomeElementId = _stmt.getLong(_columnIndexOfHomeElementId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpFolderType: String
          _tmpFolderType = _stmt.getText(_columnIndexOfFolderType)
          val _tmpColorTheme: String
          _tmpColorTheme = _stmt.getText(_columnIndexOfColorTheme)
          val _tmpCategoryName: String?
          if (_stmt.isNull(_columnIndexOfCategoryName)) {
            _tmpCategoryName = null
          } else {
            _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
          }
          val _tmpIsCustom: Boolean
          val _tmp_isCustom: Int
          _tmp_isCustom = _stmt.getLong(_columnIndexOfIsCustom).toInt()
          _tmpIsCustom = _tmp_isCustom != 0
          val _tmpUseHomeIconShape: Boolean
          val _tmp_useHomeIconShape: Int
          _tmp_useHomeIconShape = _stmt.getLong(_columnIndexOfUseHomeIconShape).toInt()
          _tmpUseHomeIconShape = _tmp_useHomeIconShape != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _result = FolderEntity(_tmpId,_tmpHomeElementId,_tmpName,_tmpFolderType,_tmpColorTheme,_tmpCategoryName,_tmpIsCustom,_tmpUseHomeIconShape,_tmpCreatedAt)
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
   * Runs the insert in a write transaction. It returns the row id that insertAndReturnId reports
   * for the new folder row.
   */
  public override suspend fun insertFolder(folder: FolderEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfFolderEntity.insertAndReturnId(_connection, folder)
    _result
  }

  /**
   * Runs the adapter in a write transaction. The affected-row count that handle produces is
   * discarded, so an entity whose key matches no row changes nothing and raises no error.
   */
  public override suspend fun updateFolder(folder: FolderEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfFolderEntity.handle(_connection, folder)
  }

  /**
   * Deletes in a write transaction. As with updateFolder, the count is dropped, so deleting a
   * folder that is already gone is silent.
   */
  public override suspend fun deleteFolder(folder: FolderEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfFolderEntity.handle(_connection, folder)
  }

  /**
   * Deletes by key without needing the whole entity. This statement touches only the folders
   * table; removeAllAppsFromFolder is the method that clears a folder's folder_apps entries.
   */
  public override suspend fun deleteFolderById(folderId: Long) {
    val _sql: String = "DELETE FROM folders WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, folderId)
        // A single step executes the DELETE. There is no result row to read, and an unmatched id
        // simply removes nothing.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every folder whose homeElementId matches, not just the first one, unlike the LIMIT 1
   * reads above.
   */
  public override suspend fun deleteFolderByHomeElementId(homeElementId: Int) {
    val _sql: String = "DELETE FROM folders WHERE homeElementId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, homeElementId.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Changes only the name column, and every other column keeps its stored value. updateFolder, by
   * contrast, writes the whole entity.
   */
  public override suspend fun updateFolderName(folderId: Long, name: String) {
    val _sql: String = "UPDATE folders SET name = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binding follows the order of the placeholders: the new name fills the first ? and the
        // folder id fills the second.
        _stmt.bindText(_argIndex, name)
        _argIndex = 2
        _stmt.bindLong(_argIndex, folderId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Changes only colorTheme for one id. A missing id updates nothing, and the caller is not told.
   */
  public override suspend fun updateFolderColor(folderId: Long, colorTheme: String) {
    val _sql: String = "UPDATE folders SET colorTheme = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, colorTheme)
        _argIndex = 2
        _stmt.bindLong(_argIndex, folderId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Changes only folderType for one id, with the same binding order and the same silent no-match
   * behaviour as the other single-column updates.
   */
  public override suspend fun updateFolderType(folderId: Long, folderType: String) {
    val _sql: String = "UPDATE folders SET folderType = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, folderType)
        _argIndex = 2
        _stmt.bindLong(_argIndex, folderId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits one folder's entries, pinned first. For example, entries pinned with pinOrder 2, pinned
   * with 0, unpinned added at 5 and unpinned added at 3 come out as pinned 0, pinned 2, unpinned
   * 3, unpinned 5.
   */
  public override fun getFolderAppEntries(folderId: Long): Flow<List<FolderAppEntity>> {
    val _sql: String = "SELECT * FROM folder_apps WHERE folderId = ? ORDER BY isPinned DESC, pinOrder ASC, addedAt ASC"
    // Only folder_apps is watched. A write to the folders table alone, even deleting this folder,
    // does not re-run the query.
    return createFlow(__db, false, arrayOf("folder_apps")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, folderId)
        val _columnIndexOfFolderId: Int = getColumnIndexOrThrow(_stmt, "folderId")
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
        val _columnIndexOfUserSerial: Int = getColumnIndexOrThrow(_stmt, "userSerial")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfPinOrder: Int = getColumnIndexOrThrow(_stmt, "pinOrder")
        val _columnIndexOfAddedAt: Int = getColumnIndexOrThrow(_stmt, "addedAt")
        val _result: MutableList<FolderAppEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: FolderAppEntity
          val _tmpFolderId: Long
          _tmpFolderId = _stmt.getLong(_columnIndexOfFolderId)
          val _tmpPackageName: String
          _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          val _tmpUserSerial: Long
          // userSerial is kept as a full Long; together with packageName it identifies an app
          // across the joins below.
          _tmpUserSerial = _stmt.getLong(_columnIndexOfUserSerial)
          val _tmpIsPinned: Boolean
          val _tmp_isPinned: Int
          _tmp_isPinned = _stmt.getLong(_columnIndexOfIsPinned).toInt()
          _tmpIsPinned = _tmp_isPinned != 0
          val _tmpPinOrder: Int
          // pinOrder narrows to Int with the same low-32-bit truncation as other integer columns.
          _tmpPinOrder = _stmt.getLong(_columnIndexOfPinOrder).toInt()
          val _tmpAddedAt: Long
          _tmpAddedAt = _stmt.getLong(_columnIndexOfAddedAt)
          // Argument order must match FolderAppEntity's constructor: folderId, packageName,
          // userSerial, isPinned, pinOrder, addedAt.
          _item = FolderAppEntity(_tmpFolderId,_tmpPackageName,_tmpUserSerial,_tmpIsPinned,_tmpPinOrder,_tmpAddedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot counterpart of getFolderAppEntries, with the same SQL, ordering and mapping. It
   * returns an empty list for a folder with no entries.
   */
  public override suspend fun getFolderAppEntriesSync(folderId: Long): List<FolderAppEntity> {
    val _sql: String = "SELECT * FROM folder_apps WHERE folderId = ? ORDER BY isPinned DESC, pinOrder ASC, addedAt ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, folderId)
        val _columnIndexOfFolderId: Int = getColumnIndexOrThrow(_stmt, "folderId")
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
        val _columnIndexOfUserSerial: Int = getColumnIndexOrThrow(_stmt, "userSerial")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfPinOrder: Int = getColumnIndexOrThrow(_stmt, "pinOrder")
        val _columnIndexOfAddedAt: Int = getColumnIndexOrThrow(_stmt, "addedAt")
        val _result: MutableList<FolderAppEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: FolderAppEntity
          val _tmpFolderId: Long
          _tmpFolderId = _stmt.getLong(_columnIndexOfFolderId)
          val _tmpPackageName: String
          _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          val _tmpUserSerial: Long
          _tmpUserSerial = _stmt.getLong(_columnIndexOfUserSerial)
          val _tmpIsPinned: Boolean
          val _tmp_isPinned: Int
          _tmp_isPinned = _stmt.getLong(_columnIndexOfIsPinned).toInt()
          _tmpIsPinned = _tmp_isPinned != 0
          val _tmpPinOrder: Int
          _tmpPinOrder = _stmt.getLong(_columnIndexOfPinOrder).toInt()
          val _tmpAddedAt: Long
          _tmpAddedAt = _stmt.getLong(_columnIndexOfAddedAt)
          _item = FolderAppEntity(_tmpFolderId,_tmpPackageName,_tmpUserSerial,_tmpIsPinned,_tmpPinOrder,_tmpAddedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads every folder_apps row once. Rows are grouped by folderId ascending and keep the
   * pinned-first order inside each folder, so all rows of one folder arrive next to each other.
   */
  public override suspend fun getAllFolderAppsSnapshot(): List<FolderAppEntity> {
    val _sql: String = "SELECT * FROM folder_apps ORDER BY folderId ASC, isPinned DESC, pinOrder ASC, addedAt ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfFolderId: Int = getColumnIndexOrThrow(_stmt, "folderId")
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
        val _columnIndexOfUserSerial: Int = getColumnIndexOrThrow(_stmt, "userSerial")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfPinOrder: Int = getColumnIndexOrThrow(_stmt, "pinOrder")
        val _columnIndexOfAddedAt: Int = getColumnIndexOrThrow(_stmt, "addedAt")
        val _result: MutableList<FolderAppEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: FolderAppEntity
          val _tmpFolderId: Long
          _tmpFolderId = _stmt.getLong(_columnIndexOfFolderId)
          val _tmpPackageName: String
          _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          val _tmpUserSerial: Long
          _tmpUserSerial = _stmt.getLong(_columnIndexOfUserSerial)
          val _tmpIsPinned: Boolean
          val _tmp_isPinned: Int
          _tmp_isPinned = _stmt.getLong(_columnIndexOfIsPinned).toInt()
          _tmpIsPinned = _tmp_isPinned != 0
          val _tmpPinOrder: Int
          _tmpPinOrder = _stmt.getLong(_columnIndexOfPinOrder).toInt()
          val _tmpAddedAt: Long
          _tmpAddedAt = _stmt.getLong(_columnIndexOfAddedAt)
          _item = FolderAppEntity(_tmpFolderId,_tmpPackageName,_tmpUserSerial,_tmpIsPinned,_tmpPinOrder,_tmpAddedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists the app rows for one folder by joining on packageName and userSerial together. The inner
   * join drops entries that have no matching apps row, so this list can be shorter than
   * getFolderAppEntries for the same folder.
   */
  public override fun getAppsInFolder(folderId: Long): Flow<List<AppEntity>> {
    val _sql: String = "SELECT a.* FROM apps a INNER JOIN folder_apps fa ON a.packageName = fa.packageName AND a.userSerial = fa.userSerial WHERE fa.folderId = ? ORDER BY fa.isPinned DESC, fa.pinOrder ASC, fa.addedAt ASC"
    // Both tables are watched. An edit to an app's own columns re-emits the list, just as adding
    // or removing a folder entry does.
    return createFlow(__db, false, arrayOf("apps", "folder_apps")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, folderId)
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
        val _columnIndexOfUserSerial: Int = getColumnIndexOrThrow(_stmt, "userSerial")
        val _columnIndexOfAppName: Int = getColumnIndexOrThrow(_stmt, "appName")
        val _columnIndexOfIsFocusMode: Int = getColumnIndexOrThrow(_stmt, "isFocusMode")
        val _columnIndexOfIsBlocked: Int = getColumnIndexOrThrow(_stmt, "isBlocked")
        val _columnIndexOfIsLimited: Int = getColumnIndexOrThrow(_stmt, "isLimited")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
        // This isPinned comes from the apps row through a.*, not from folder_apps. The
        // folder-level pin flag only drives the ORDER BY and never reaches AppEntity.
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfFrictionDelay: Int = getColumnIndexOrThrow(_stmt, "frictionDelay")
        val _columnIndexOfUsage: Int = getColumnIndexOrThrow(_stmt, "usage")
        val _columnIndexOfInCircle: Int = getColumnIndexOrThrow(_stmt, "inCircle")
        // folder is a text column on the app row and is separate from the numeric folderId link
        // that folder_apps holds.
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
          // isLimited is kept as an Int, not turned into a Boolean, so values other than 0 and 1
          // reach AppEntity unchanged.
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
          // inCircle is likewise kept as an Int rather than a flag.
          _tmpInCircle = _stmt.getLong(_columnIndexOfInCircle).toInt()
          val _tmpFolder: String
          _tmpFolder = _stmt.getText(_columnIndexOfFolder)
          // userName is the one nullable app column, so it alone gets a NULL check.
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
          // All 22 arguments are positional and must follow AppEntity's constructor order. The
          // same call appears in getAllAppsGroupedByFolder.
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
   * Inserts a single entry in its own write transaction.
   */
  public override suspend fun insertFolderApp(folderApp: FolderAppEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfFolderAppEntity.insert(_connection, folderApp)
  }

  /**
   * The whole list is inserted inside one transaction, so a failure on any element rolls back the
   * elements before it. An empty list writes nothing.
   */
  public override suspend fun insertFolderApps(folderApps: List<FolderAppEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfFolderAppEntity.insert(_connection, folderApps)
  }

  /**
   * Clears every entry of one folder while leaving the folder row itself in place.
   */
  public override suspend fun removeAllAppsFromFolder(folderId: Long) {
    val _sql: String = "DELETE FROM folder_apps WHERE folderId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, folderId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes one app from every folder, identified by package and user serial together. The same
   * package under a different userSerial is kept.
   */
  public override suspend fun removeAppFromAllFolders(packageName: String, userSerial: Long) {
    val _sql: String = "DELETE FROM folder_apps WHERE packageName = ? AND userSerial = ?"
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
   * Removes only the entry that matches all three keys, so the app stays in any other folder that
   * lists it.
   */
  public override suspend fun removeFolderApp(folderId: Long, packageName: String, userSerial: Long) {
    val _sql: String = "DELETE FROM folder_apps WHERE folderId = ? AND packageName = ? AND userSerial = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, folderId)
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
   * Sets the pin flag and the position in one statement, so after the write the two values never
   * come from different calls.
   */
  public override suspend fun updatePinStatus(folderId: Long, packageName: String, userSerial: Long, isPinned: Boolean, pinOrder: Int) {
    val _sql: String = "UPDATE folder_apps SET isPinned = ?, pinOrder = ? WHERE folderId = ? AND packageName = ? AND userSerial = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The Boolean binds as 1 or 0, which the readers above turn back into true or false.
        val _tmp_isPinned: Int = if (isPinned) 1 else 0
        _stmt.bindLong(_argIndex, _tmp_isPinned.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, pinOrder.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, folderId)
        _argIndex = 4
        _stmt.bindText(_argIndex, packageName)
        _argIndex = 5
        _stmt.bindLong(_argIndex, userSerial)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Changes the position without touching isPinned. Because lists sort by pinOrder ascending
   * within each isPinned group, setting 0 moves an entry ahead of others in its group whose
   * pinOrder is above 0; ties are broken by addedAt.
   */
  public override suspend fun updatePinOrder(folderId: Long, packageName: String, userSerial: Long, pinOrder: Int) {
    val _sql: String = "UPDATE folder_apps SET pinOrder = ? WHERE folderId = ? AND packageName = ? AND userSerial = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, pinOrder.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, folderId)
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

  /**
   * Counts rows in folder_apps itself, not the joined apps. Entries without an apps row are still
   * counted, so the result can exceed the size of getAppsInFolder's list.
   */
  public override suspend fun getAppCountInFolder(folderId: Long): Int {
    val _sql: String = "SELECT COUNT(*) FROM folder_apps WHERE folderId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, folderId)
        val _result: Int
        // COUNT(*) without GROUP BY always yields exactly one row, which is 0 for an unknown
        // folderId. The value read from column 0 is therefore the count itself.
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
   * Returns the folder's highest pinOrder, or -1 when the folder has no entries. Adding 1 to the
   * result gives 0 for an empty folder and 4 when the highest is 3.
   */
  public override suspend fun getMaxPinOrder(folderId: Long): Int {
    // MAX over no rows is NULL, and COALESCE turns that NULL into -1, so getLong never meets a
    // NULL here.
    val _sql: String = "SELECT COALESCE(MAX(pinOrder), -1) FROM folder_apps WHERE folderId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, folderId)
        val _result: Int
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
   * Runs the interface's own body inside one transaction. Everything that body writes commits as a
   * unit, and an exception thrown partway rolls all of it back, so the pinned order is never left
   * half rewritten.
   */
  public override suspend fun reorderPinnedApps(folderId: Long, pinnedApps: List<Triple<String, Long, Int>>) {
    return performInTransactionSuspending(__db) {
      // super@FolderDao_Impl selects the interface implementation. Calling reorderPinnedApps
      // without it would call this override again and recurse without end.
      super@FolderDao_Impl.reorderPinnedApps(folderId, pinnedApps)
    }
  }

  /**
   * One-shot counterpart of getAllFolders, with the same ordering and mapping. It returns an empty
   * list when no folder exists.
   */
  public override suspend fun getAllFoldersSnapshot(): List<FolderEntity> {
    val _sql: String = "SELECT * FROM folders ORDER BY createdAt ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfHomeElementId: Int = getColumnIndexOrThrow(_stmt, "homeElementId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfFolderType: Int = getColumnIndexOrThrow(_stmt, "folderType")
        val _columnIndexOfColorTheme: Int = getColumnIndexOrThrow(_stmt, "colorTheme")
        val _columnIndexOfCategoryName: Int = getColumnIndexOrThrow(_stmt, "categoryName")
        val _columnIndexOfIsCustom: Int = getColumnIndexOrThrow(_stmt, "isCustom")
        val _columnIndexOfUseHomeIconShape: Int = getColumnIndexOrThrow(_stmt, "useHomeIconShape")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<FolderEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: FolderEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpHomeElementId: Int
          _tmpHomeElementId = _stmt.getLong(_columnIndexOfHomeElementId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpFolderType: String
          _tmpFolderType = _stmt.getText(_columnIndexOfFolderType)
          val _tmpColorTheme: String
          _tmpColorTheme = _stmt.getText(_columnIndexOfColorTheme)
          val _tmpCategoryName: String?
          if (_stmt.isNull(_columnIndexOfCategoryName)) {
            _tmpCategoryName = null
          } else {
            _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
          }
          val _tmpIsCustom: Boolean
          val _tmp_isCustom: Int
          _tmp_isCustom = _stmt.getLong(_columnIndexOfIsCustom).toInt()
          _tmpIsCustom = _tmp_isCustom != 0
          val _tmpUseHomeIconShape: Boolean
          val _tmp_useHomeIconShape: Int
          _tmp_useHomeIconShape = _stmt.getLong(_columnIndexOfUseHomeIconShape).toInt()
          _tmpUseHomeIconShape = _tmp_useHomeIconShape != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = FolderEntity(_tmpId,_tmpHomeElementId,_tmpName,_tmpFolderType,_tmpColorTheme,_tmpCategoryName,_tmpIsCustom,_tmpUseHomeIconShape,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Empties folder_apps in one statement and one transaction. Folder rows are untouched.
   */
  public override suspend fun deleteAllFolderApps() {
    val _sql: String = "DELETE FROM folder_apps"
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
   * Each bulk delete commits in its own transaction. Calling deleteAllFolderApps and then
   * deleteAllFolders commits twice, and a failure between the two leaves folder_apps empty with
   * the folders still present.
   */
  public override suspend fun deleteAllFolders() {
    val _sql: String = "DELETE FROM folders"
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
   * Emits every folder entry joined to its app row, tagged with the folder id. Rows are ordered by
   * folder and then pinned first, so a caller can group consecutive rows by folderId.
   */
  public override fun getAllAppsGroupedByFolder(): Flow<List<AppWithFolderId>> {
    // fa.folderId is aliased so the column comes out as plain folderId. An app listed in two
    // folders appears twice, once for each folderId.
    val _sql: String = "SELECT fa.folderId AS folderId, a.* FROM apps a INNER JOIN folder_apps fa ON a.packageName = fa.packageName AND a.userSerial = fa.userSerial ORDER BY fa.folderId ASC, fa.isPinned DESC, fa.pinOrder ASC, fa.addedAt ASC"
    return createFlow(__db, false, arrayOf("apps", "folder_apps")) { _connection ->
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
        // folderId is looked up by the alias given in the SQL.
        val _columnIndexOfFolderId: Int = getColumnIndexOrThrow(_stmt, "folderId")
        val _result: MutableList<AppWithFolderId> = mutableListOf()
        while (_stmt.step()) {
          val _item: AppWithFolderId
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
          val _tmpFolderId: Long
          _tmpFolderId = _stmt.getLong(_columnIndexOfFolderId)
          val _tmpApp: AppEntity = AppEntity(_tmpPackageName,_tmpUserSerial,_tmpAppName,_tmpIsFocusMode,_tmpIsBlocked,_tmpIsLimited,_tmpIsHidden,_tmpIsPinned,_tmpFrictionDelay,_tmpUsage,_tmpInCircle,_tmpFolder,_tmpUserName,_tmpIsIgnored,_tmpIsSystemApp,_tmpIsWorkProfile,_tmpCategories,_tmpIsClonedApp,_tmpIsNew,_tmpOpenCount,_tmpIsMusic,_tmpDrawerOrder)
          // The app row and its folder id are paired per result row. AppWithFolderId is built from
          // both.
          _item = AppWithFolderId(_tmpApp,_tmpFolderId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The list is empty because every column here is read directly as a long or as text, so no type
   * converter is involved.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

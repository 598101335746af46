/*
 * Maps Note objects to rows of the notes table and back, using Room's connection API. Three
 * statement adapters are built once in init and handle whole-entity writes. Queries and bulk edits
 * instead prepare their SQL on each call, step it, and close it in a finally block. Every read
 * decodes rows the same way, turning the stored 0 or 1 back into isCompleted. Reads take a
 * read-only connection with no transaction. All work goes through the one RoomDatabase held in
 * __db, which also tells the Flow when the table changes.
 */
package com.welrovan.hype.data.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.welrovan.hype.data.room.model.Note
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Implements NoteDao over NotesDatabase. Writes run on a writable connection inside a
 * transaction; the Flow re-queries whenever the notes table changes.
 */
@Suppress("UNCHECKED_CAST", "LOCAL_VARIABLE_EVALUATION_ORDER_NORMALIZATION")
public class NoteDao_Impl(
  __db: RoomDatabase,
) : NoteDao {
  private val __db: RoomDatabase

  /**
   * Built once and reused by insertNote and insertNotes, so the INSERT text is defined in one
   * place.
   */
  private val __insertAdapterOfNote: EntityInsertAdapter<Note>

  /**
   * Shared by deleteNote; it matches rows on id alone.
   */
  private val __deleteAdapterOfNote: EntityDeleteOrUpdateAdapter<Note>

  /**
   * Shared by updateNote; it rewrites every column of the row whose id matches the entity.
   */
  private val __updateAdapterOfNote: EntityDeleteOrUpdateAdapter<Note>
  init {
    this.__db = __db
    this.__insertAdapterOfNote = object : EntityInsertAdapter<Note>() {
      // An id of 0 is sent as NULL, so SQLite assigns the next id. A clash on an explicit id
      // aborts the insert.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `notes` (`id`,`title`,`content`,`createdAt`,`updatedAt`,`isCompleted`) VALUES (nullif(?, 0),?,?,?,?,?)"

      // Bind positions must follow the column order in createQuery. isCompleted is stored as 1 or
      // 0 because SQLite has no boolean type.
      protected override fun bind(statement: SQLiteStatement, entity: Note) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.content)
        statement.bindLong(4, entity.createdAt)
        statement.bindLong(5, entity.updatedAt)
        val _tmp: Int = if (entity.isCompleted) 1 else 0
        statement.bindLong(6, _tmp.toLong())
      }
    }
    this.__deleteAdapterOfNote = object : EntityDeleteOrUpdateAdapter<Note>() {
      // Only the id is compared, so a Note with stale title or content still deletes the stored
      // row that has its id.
      protected override fun createQuery(): String = "DELETE FROM `notes` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Note) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    this.__updateAdapterOfNote = object : EntityDeleteOrUpdateAdapter<Note>() {
      // The id appears twice, as a new value and in the WHERE clause. Both get entity.id, so the
      // id never changes. A note whose id matches no row updates nothing and raises no error.
      protected override fun createQuery(): String = "UPDATE OR ABORT `notes` SET `id` = ?,`title` = ?,`content` = ?,`createdAt` = ?,`updatedAt` = ?,`isCompleted` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Note) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.content)
        statement.bindLong(4, entity.createdAt)
        statement.bindLong(5, entity.updatedAt)
        val _tmp: Int = if (entity.isCompleted) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        // The seventh parameter is the WHERE id. It must equal the first so the row keeps its key.
        statement.bindLong(7, entity.id.toLong())
      }
    }
  }

  public override fun getAllNotes(): Flow<List<Note>> {
    // Open notes (0) sort before completed ones (1), and newer ids come first within each group.
    // For example, id 1 open, id 2 done and id 3 open give the order 3, 1, 2.
    val _sql: String = "SELECT * FROM notes ORDER BY isCompleted ASC, id DESC"
    return createFlow(__db, false, arrayOf("notes")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are looked up by name, so the column order of SELECT * does not matter. A
        // missing column throws before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfIsCompleted: Int = getColumnIndexOrThrow(_stmt, "isCompleted")
        val _result: MutableList<Note> = mutableListOf()
        while (_stmt.step()) {
          val _item: Note
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpIsCompleted: Boolean
          val _tmp_isCompleted: Int
          _tmp_isCompleted = _stmt.getLong(_columnIndexOfIsCompleted).toInt()
          // Any nonzero value reads as true, not only the 1 written by the adapters.
          _tmpIsCompleted = _tmp_isCompleted != 0
          _item = Note(_tmpId,_tmpTitle,_tmpContent,_tmpCreatedAt,_tmpUpdatedAt,_tmpIsCompleted)
          _result.add(_item)
        }
        // An empty table gives an empty list, never null.
        _result
      } finally {
        // The statement is closed even if decoding throws, so each re-query does not leave a
        // statement open.
        _stmt.close()
      }
    }
  }

  public override suspend fun getAllNotesSnapshot(): List<Note> {
    // A one-shot read, oldest id first, which does not follow later changes the way getAllNotes
    // does.
    val _sql: String = "SELECT * FROM notes ORDER BY id ASC"
    // The arguments ask for a read-only connection and no transaction, matching the other plain
    // reads.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfIsCompleted: Int = getColumnIndexOrThrow(_stmt, "isCompleted")
        val _result: MutableList<Note> = mutableListOf()
        while (_stmt.step()) {
          val _item: Note
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpIsCompleted: Boolean
          val _tmp_isCompleted: Int
          _tmp_isCompleted = _stmt.getLong(_columnIndexOfIsCompleted).toInt()
          _tmpIsCompleted = _tmp_isCompleted != 0
          _item = Note(_tmpId,_tmpTitle,_tmpContent,_tmpCreatedAt,_tmpUpdatedAt,_tmpIsCompleted)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getNoteById(id: Int): Note? {
    val _sql: String = "SELECT * FROM notes WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // SQLite parameters are 1-based, so the single id goes in slot 1.
        _stmt.bindLong(_argIndex, id.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfIsCompleted: Int = getColumnIndexOrThrow(_stmt, "isCompleted")
        // The statement is stepped only once. An id with no row leaves the result null, with no
        // exception.
        val _result: Note?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpIsCompleted: Boolean
          val _tmp_isCompleted: Int
          _tmp_isCompleted = _stmt.getLong(_columnIndexOfIsCompleted).toInt()
          _tmpIsCompleted = _tmp_isCompleted != 0
          _result = Note(_tmpId,_tmpTitle,_tmpContent,_tmpCreatedAt,_tmpUpdatedAt,_tmpIsCompleted)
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
   * An id of 0 lets SQLite pick the key. The assigned id is not returned, so the caller's Note
   * still holds 0.
   */
  public override suspend fun insertNote(note: Note): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfNote.insert(_connection, note)
  }

  /**
   * The whole list is inserted inside one transaction. If any row aborts, the exception leaves the
   * transaction, and none of the batch is kept.
   */
  public override suspend fun insertNotes(notes: List<Note>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfNote.insert(_connection, notes)
  }

  /**
   * The affected-row count from handle is dropped, so callers cannot tell whether a row matched.
   */
  public override suspend fun updateNote(note: Note): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfNote.handle(_connection, note)
  }

  /**
   * Deleting a note that is already gone changes no rows and is not reported.
   */
  public override suspend fun deleteNote(note: Note): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfNote.handle(_connection, note)
  }

  public override suspend fun deleteNoteById(id: Int) {
    val _sql: String = "DELETE FROM notes WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        // One step runs the DELETE. No rows come back to read.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun toggleCompletion(id: Int) {
    // NOT turns 0 into 1 and 1 into 0, so two calls bring a note back to its first state. An
    // unknown id changes nothing.
    val _sql: String = "UPDATE notes SET isCompleted = NOT isCompleted WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateIsCompleted(id: Int) {
    // This flips the flag rather than setting it. Calling it on a completed note marks that note
    // open again.
    val _sql: String = "UPDATE notes SET isCompleted = NOT isCompleted WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteCompletedNotes() {
    // Matches exactly 1, the only true value the adapters write.
    val _sql: String = "DELETE FROM notes WHERE isCompleted = 1"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAll() {
    // Removes every row in one statement, within the write transaction.
    val _sql: String = "DELETE FROM notes"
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
     * Empty because every Note field is stored as a plain integer or text, so no type converter is
     * needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

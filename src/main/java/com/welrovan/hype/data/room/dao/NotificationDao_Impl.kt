/*
 * Implements NotificationDao directly against the RoomDatabase passed in. Inserts go through one
 * EntityInsertAdapter built in init, while the deletes prepare a statement and step it once. Every
 * write runs inside performSuspending, so callers suspend instead of blocking. getAllNotifications
 * wraps its query in createFlow, watching the saved_notifications table, so writes to that table
 * rerun the query and emit a fresh list. getRequiredConverters reports that this class needs no
 * type converters.
 */
package com.welrovan.hype.data.room.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.welrovan.hype.data.room.model.SavedNotificationEntity
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class NotificationDao_Impl(
  __db: RoomDatabase,
) : NotificationDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfSavedNotificationEntity: EntityInsertAdapter<SavedNotificationEntity>
  /**
   * The adapter is built once here and reused by every insert call.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfSavedNotificationEntity = object :
        EntityInsertAdapter<SavedNotificationEntity>() {
      // nullif(?, 0) turns an id of 0 into NULL, so the database picks a new id; an entity with id
      // 0 gets the next id, while id 42 is stored as 42. OR ABORT makes an insert with an existing
      // id fail instead of replacing the row.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `saved_notifications` (`id`,`userSerial`,`packageName`,`title`,`content`,`timestamp`,`appName`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      // Bind indices 1 to 7 follow the column order in the INSERT text, so adding or reordering a
      // column means changing both together.
      protected override fun bind(statement: SQLiteStatement, entity: SavedNotificationEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.userSerial)
        statement.bindText(3, entity.packageName)
        statement.bindText(4, entity.title)
        statement.bindText(5, entity.content)
        statement.bindLong(6, entity.timestamp)
        statement.bindText(7, entity.appName)
      }
    }
  }

  /**
   * Runs the adapter's insert on a database connection supplied by performSuspending, as a write.
   */
  public override suspend fun insert(notification: SavedNotificationEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSavedNotificationEntity.insert(_connection, notification)
  }

  public override fun getAllNotifications(): Flow<List<SavedNotificationEntity>> {
    val _sql: String = "SELECT * FROM saved_notifications ORDER BY timestamp DESC"
    // The table array tells createFlow which table to watch for changes that trigger a new query.
    return createFlow(__db, false, arrayOf("saved_notifications")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column indexes are looked up by name once per query, before any row is stepped; a
        // missing column throws rather than reading the wrong field.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserSerial: Int = getColumnIndexOrThrow(_stmt, "userSerial")
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfAppName: Int = getColumnIndexOrThrow(_stmt, "appName")
        val _result: MutableList<SavedNotificationEntity> = mutableListOf()
        // Each step() moves to the next row and returns false after the last one, so an empty
        // table yields an empty list rather than null.
        while (_stmt.step()) {
          val _item: SavedNotificationEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpUserSerial: Long
          _tmpUserSerial = _stmt.getLong(_columnIndexOfUserSerial)
          val _tmpPackageName: String
          _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpAppName: String
          _tmpAppName = _stmt.getText(_columnIndexOfAppName)
          _item = SavedNotificationEntity(_tmpId,_tmpUserSerial,_tmpPackageName,_tmpTitle,_tmpContent,_tmpTimestamp,_tmpAppName)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clearAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM saved_notifications"
    // use closes the prepared statement after the single step that runs the DELETE.
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public override suspend fun deleteById(id: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM saved_notifications WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // Argument indexes start at 1, matching the single placeholder in the SQL.
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

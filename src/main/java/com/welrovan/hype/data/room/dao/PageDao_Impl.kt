package com.welrovan.hype.data.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.welrovan.hype.data.room.model.PageEntity
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class PageDao_Impl(
  __db: RoomDatabase,
) : PageDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfPageEntity: EntityInsertAdapter<PageEntity>

  private val __deleteAdapterOfPageEntity: EntityDeleteOrUpdateAdapter<PageEntity>

  private val __updateAdapterOfPageEntity: EntityDeleteOrUpdateAdapter<PageEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfPageEntity = object : EntityInsertAdapter<PageEntity>() {
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `pages` (`id`,`sceneName`,`type`,`builtinKey`,`name`,`position`,`enabled`,`config`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PageEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.sceneName)
        statement.bindText(3, entity.type)
        val _tmpBuiltinKey: String? = entity.builtinKey
        if (_tmpBuiltinKey == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpBuiltinKey)
        }
        statement.bindText(5, entity.name)
        statement.bindLong(6, entity.position.toLong())
        val _tmp: Int = if (entity.enabled) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        statement.bindText(8, entity.config)
        statement.bindLong(9, entity.createdAt)
      }
    }
    this.__deleteAdapterOfPageEntity = object : EntityDeleteOrUpdateAdapter<PageEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `pages` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PageEntity) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfPageEntity = object : EntityDeleteOrUpdateAdapter<PageEntity>() {
      protected override fun createQuery(): String = "UPDATE OR ABORT `pages` SET `id` = ?,`sceneName` = ?,`type` = ?,`builtinKey` = ?,`name` = ?,`position` = ?,`enabled` = ?,`config` = ?,`createdAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PageEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.sceneName)
        statement.bindText(3, entity.type)
        val _tmpBuiltinKey: String? = entity.builtinKey
        if (_tmpBuiltinKey == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpBuiltinKey)
        }
        statement.bindText(5, entity.name)
        statement.bindLong(6, entity.position.toLong())
        val _tmp: Int = if (entity.enabled) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        statement.bindText(8, entity.config)
        statement.bindLong(9, entity.createdAt)
        statement.bindLong(10, entity.id)
      }
    }
  }

  public override suspend fun insertPage(page: PageEntity): Long = performSuspending(__db, false,
      true, object : Function1<SQLiteConnection, Long> {
    public override fun invoke(_connection: SQLiteConnection): Long {
      val _result: Long = __insertAdapterOfPageEntity.insertAndReturnId(_connection, page)
      return _result
    }
  })

  public override suspend fun updatePage(page: PageEntity): Unit = performSuspending(__db, false,
      true, object : Function1<SQLiteConnection, Unit> {
    public override fun invoke(_connection: SQLiteConnection) {
      __updateAdapterOfPageEntity.handle(_connection, page)
    }
  })

  public override suspend fun deletePage(page: PageEntity): Unit = performSuspending(__db, false,
      true, object : Function1<SQLiteConnection, Unit> {
    public override fun invoke(_connection: SQLiteConnection) {
      __deleteAdapterOfPageEntity.handle(_connection, page)
    }
  })

  public override fun getPagesByScene(sceneName: String): Flow<List<PageEntity>> {
    val _sql: String = "SELECT * FROM pages WHERE sceneName = ? ORDER BY position ASC"
    return createFlow(__db, false, arrayOf("pages"), object : Function1<SQLiteConnection,
        List<PageEntity>> {
      public override fun invoke(_connection: SQLiteConnection): List<PageEntity> {
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, sceneName)
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfSceneName: Int = getColumnIndexOrThrow(_stmt, "sceneName")
          val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
          val _columnIndexOfBuiltinKey: Int = getColumnIndexOrThrow(_stmt, "builtinKey")
          val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
          val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
          val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
          val _columnIndexOfConfig: Int = getColumnIndexOrThrow(_stmt, "config")
          val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
          val _result: MutableList<PageEntity> = mutableListOf()
          while (_stmt.step()) {
            val _item: PageEntity
            val _tmpId: Long
            _tmpId = _stmt.getLong(_columnIndexOfId)
            val _tmpSceneName: String
            _tmpSceneName = _stmt.getText(_columnIndexOfSceneName)
            val _tmpType: String
            _tmpType = _stmt.getText(_columnIndexOfType)
            val _tmpBuiltinKey: String?
            if (_stmt.isNull(_columnIndexOfBuiltinKey)) {
              _tmpBuiltinKey = null
            } else {
              _tmpBuiltinKey = _stmt.getText(_columnIndexOfBuiltinKey)
            }
            val _tmpName: String
            _tmpName = _stmt.getText(_columnIndexOfName)
            val _tmpPosition: Int
            _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
            val _tmpEnabled: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfEnabled).toInt()
            _tmpEnabled = _tmp != 0
            val _tmpConfig: String
            _tmpConfig = _stmt.getText(_columnIndexOfConfig)
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
            _item = PageEntity(_tmpId,_tmpSceneName,_tmpType,_tmpBuiltinKey,_tmpName,_tmpPosition,_tmpEnabled,_tmpConfig,_tmpCreatedAt)
            _result.add(_item)
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
    })
  }

  public override suspend fun getPagesBySceneSnapshot(sceneName: String): List<PageEntity> {
    val _sql: String = "SELECT * FROM pages WHERE sceneName = ? ORDER BY position ASC"
    return performSuspending(__db, true, false, object : Function1<SQLiteConnection, List<PageEntity>> {
      public override fun invoke(_connection: SQLiteConnection): List<PageEntity> {
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, sceneName)
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfSceneName: Int = getColumnIndexOrThrow(_stmt, "sceneName")
          val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
          val _columnIndexOfBuiltinKey: Int = getColumnIndexOrThrow(_stmt, "builtinKey")
          val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
          val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
          val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
          val _columnIndexOfConfig: Int = getColumnIndexOrThrow(_stmt, "config")
          val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
          val _result: MutableList<PageEntity> = mutableListOf()
          while (_stmt.step()) {
            val _item: PageEntity
            val _tmpId: Long
            _tmpId = _stmt.getLong(_columnIndexOfId)
            val _tmpSceneName: String
            _tmpSceneName = _stmt.getText(_columnIndexOfSceneName)
            val _tmpType: String
            _tmpType = _stmt.getText(_columnIndexOfType)
            val _tmpBuiltinKey: String?
            if (_stmt.isNull(_columnIndexOfBuiltinKey)) {
              _tmpBuiltinKey = null
            } else {
              _tmpBuiltinKey = _stmt.getText(_columnIndexOfBuiltinKey)
            }
            val _tmpName: String
            _tmpName = _stmt.getText(_columnIndexOfName)
            val _tmpPosition: Int
            _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
            val _tmpEnabled: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfEnabled).toInt()
            _tmpEnabled = _tmp != 0
            val _tmpConfig: String
            _tmpConfig = _stmt.getText(_columnIndexOfConfig)
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
            _item = PageEntity(_tmpId,_tmpSceneName,_tmpType,_tmpBuiltinKey,_tmpName,_tmpPosition,_tmpEnabled,_tmpConfig,_tmpCreatedAt)
            _result.add(_item)
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
    })
  }

  public override suspend fun getAllPagesSnapshot(): List<PageEntity> {
    val _sql: String = "SELECT * FROM pages ORDER BY sceneName ASC, position ASC"
    return performSuspending(__db, true, false, object : Function1<SQLiteConnection, List<PageEntity>> {
      public override fun invoke(_connection: SQLiteConnection): List<PageEntity> {
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfSceneName: Int = getColumnIndexOrThrow(_stmt, "sceneName")
          val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
          val _columnIndexOfBuiltinKey: Int = getColumnIndexOrThrow(_stmt, "builtinKey")
          val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
          val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
          val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
          val _columnIndexOfConfig: Int = getColumnIndexOrThrow(_stmt, "config")
          val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
          val _result: MutableList<PageEntity> = mutableListOf()
          while (_stmt.step()) {
            val _item: PageEntity
            val _tmpId: Long
            _tmpId = _stmt.getLong(_columnIndexOfId)
            val _tmpSceneName: String
            _tmpSceneName = _stmt.getText(_columnIndexOfSceneName)
            val _tmpType: String
            _tmpType = _stmt.getText(_columnIndexOfType)
            val _tmpBuiltinKey: String?
            if (_stmt.isNull(_columnIndexOfBuiltinKey)) {
              _tmpBuiltinKey = null
            } else {
              _tmpBuiltinKey = _stmt.getText(_columnIndexOfBuiltinKey)
            }
            val _tmpName: String
            _tmpName = _stmt.getText(_columnIndexOfName)
            val _tmpPosition: Int
            _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
            val _tmpEnabled: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfEnabled).toInt()
            _tmpEnabled = _tmp != 0
            val _tmpConfig: String
            _tmpConfig = _stmt.getText(_columnIndexOfConfig)
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
            _item = PageEntity(_tmpId,_tmpSceneName,_tmpType,_tmpBuiltinKey,_tmpName,_tmpPosition,_tmpEnabled,_tmpConfig,_tmpCreatedAt)
            _result.add(_item)
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
    })
  }

  public override suspend fun getPageById(id: Long): PageEntity? {
    val _sql: String = "SELECT * FROM pages WHERE id = ?"
    return performSuspending(__db, true, false, object : Function1<SQLiteConnection, PageEntity?> {
      public override fun invoke(_connection: SQLiteConnection): PageEntity? {
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindLong(_argIndex, id)
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfSceneName: Int = getColumnIndexOrThrow(_stmt, "sceneName")
          val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
          val _columnIndexOfBuiltinKey: Int = getColumnIndexOrThrow(_stmt, "builtinKey")
          val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
          val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
          val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
          val _columnIndexOfConfig: Int = getColumnIndexOrThrow(_stmt, "config")
          val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
          val _result: PageEntity?
          if (_stmt.step()) {
            val _tmpId: Long
            _tmpId = _stmt.getLong(_columnIndexOfId)
            val _tmpSceneName: String
            _tmpSceneName = _stmt.getText(_columnIndexOfSceneName)
            val _tmpType: String
            _tmpType = _stmt.getText(_columnIndexOfType)
            val _tmpBuiltinKey: String?
            if (_stmt.isNull(_columnIndexOfBuiltinKey)) {
              _tmpBuiltinKey = null
            } else {
              _tmpBuiltinKey = _stmt.getText(_columnIndexOfBuiltinKey)
            }
            val _tmpName: String
            _tmpName = _stmt.getText(_columnIndexOfName)
            val _tmpPosition: Int
            _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
            val _tmpEnabled: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfEnabled).toInt()
            _tmpEnabled = _tmp != 0
            val _tmpConfig: String
            _tmpConfig = _stmt.getText(_columnIndexOfConfig)
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
            _result = PageEntity(_tmpId,_tmpSceneName,_tmpType,_tmpBuiltinKey,_tmpName,_tmpPosition,_tmpEnabled,_tmpConfig,_tmpCreatedAt)
          } else {
            _result = null
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
    })
  }

  public override suspend fun getBuiltinPage(sceneName: String, builtinKey: String): PageEntity?
      {
    val _sql: String = "SELECT * FROM pages WHERE sceneName = ? AND builtinKey = ? LIMIT 1"
    return performSuspending(__db, true, false, object : Function1<SQLiteConnection, PageEntity?> {
      public override fun invoke(_connection: SQLiteConnection): PageEntity? {
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, sceneName)
          _argIndex = 2
          _stmt.bindText(_argIndex, builtinKey)
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfSceneName: Int = getColumnIndexOrThrow(_stmt, "sceneName")
          val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
          val _columnIndexOfBuiltinKey: Int = getColumnIndexOrThrow(_stmt, "builtinKey")
          val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
          val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
          val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
          val _columnIndexOfConfig: Int = getColumnIndexOrThrow(_stmt, "config")
          val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
          val _result: PageEntity?
          if (_stmt.step()) {
            val _tmpId: Long
            _tmpId = _stmt.getLong(_columnIndexOfId)
            val _tmpSceneName: String
            _tmpSceneName = _stmt.getText(_columnIndexOfSceneName)
            val _tmpType: String
            _tmpType = _stmt.getText(_columnIndexOfType)
            val _tmpBuiltinKey: String?
            if (_stmt.isNull(_columnIndexOfBuiltinKey)) {
              _tmpBuiltinKey = null
            } else {
              _tmpBuiltinKey = _stmt.getText(_columnIndexOfBuiltinKey)
            }
            val _tmpName: String
            _tmpName = _stmt.getText(_columnIndexOfName)
            val _tmpPosition: Int
            _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
            val _tmpEnabled: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfEnabled).toInt()
            _tmpEnabled = _tmp != 0
            val _tmpConfig: String
            _tmpConfig = _stmt.getText(_columnIndexOfConfig)
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
            _result = PageEntity(_tmpId,_tmpSceneName,_tmpType,_tmpBuiltinKey,_tmpName,_tmpPosition,_tmpEnabled,_tmpConfig,_tmpCreatedAt)
          } else {
            _result = null
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
    })
  }

  public override suspend fun getMaxPosition(sceneName: String): Int {
    val _sql: String = "SELECT COALESCE(MAX(position), -1) FROM pages WHERE sceneName = ?"
    return performSuspending(__db, true, false, object : Function1<SQLiteConnection, Int> {
      public override fun invoke(_connection: SQLiteConnection): Int {
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, sceneName)
          val _result: Int
          if (_stmt.step()) {
            _result = _stmt.getLong(0).toInt()
          } else {
            _result = 0
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
    })
  }

  public override suspend fun updatePages(pages: List<PageEntity>): Unit = performSuspending(__db,
      false, true, object : Function1<SQLiteConnection, Unit> {
    public override fun invoke(_connection: SQLiteConnection) {
      __updateAdapterOfPageEntity.handleMultiple(_connection, pages)
    }
  })

  public override suspend fun updatePosition(id: Long, position: Int): Unit = performSuspending(__db,
      false, true, object : Function1<SQLiteConnection, Unit> {
    public override fun invoke(_connection: SQLiteConnection) {
      val _sql: String = "UPDATE pages SET position = ? WHERE id = ?"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, position.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  })

  public override suspend fun setEnabled(id: Long, enabled: Boolean): Unit = performSuspending(__db,
      false, true, object : Function1<SQLiteConnection, Unit> {
    public override fun invoke(_connection: SQLiteConnection) {
      val _sql: String = "UPDATE pages SET enabled = ? WHERE id = ?"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = if (enabled) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  })

  public override suspend fun rename(id: Long, name: String): Unit = performSuspending(__db, false,
      true, object : Function1<SQLiteConnection, Unit> {
    public override fun invoke(_connection: SQLiteConnection) {
      val _sql: String = "UPDATE pages SET name = ? WHERE id = ?"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, name)
        _argIndex = 2
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  })

  public override suspend fun getPageCount(sceneName: String): Int {
    val _sql: String = "SELECT COUNT(*) FROM pages WHERE sceneName = ?"
    return performSuspending(__db, true, false, object : Function1<SQLiteConnection, Int> {
      public override fun invoke(_connection: SQLiteConnection): Int {
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, sceneName)
          val _result: Int
          if (_stmt.step()) {
            _result = _stmt.getLong(0).toInt()
          } else {
            _result = 0
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
    })
  }

  public override suspend fun getCustomPageCount(sceneName: String): Int {
    val _sql: String = "SELECT COUNT(*) FROM pages WHERE sceneName = ? AND builtinKey IS NULL"
    return performSuspending(__db, true, false, object : Function1<SQLiteConnection, Int> {
      public override fun invoke(_connection: SQLiteConnection): Int {
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, sceneName)
          val _result: Int
          if (_stmt.step()) {
            _result = _stmt.getLong(0).toInt()
          } else {
            _result = 0
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
    })
  }

  public override suspend fun deleteAllByScene(sceneName: String): Unit = performSuspending(__db,
      false, true, object : Function1<SQLiteConnection, Unit> {
    public override fun invoke(_connection: SQLiteConnection) {
      val _sql: String = "DELETE FROM pages WHERE sceneName = ?"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, sceneName)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  })

  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true,
      object : Function1<SQLiteConnection, Unit> {
    public override fun invoke(_connection: SQLiteConnection) {
      val _sql: String = "DELETE FROM pages"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  })

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

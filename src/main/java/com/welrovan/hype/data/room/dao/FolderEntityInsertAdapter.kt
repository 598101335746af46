/*
 * Writes a FolderEntity into folders with INSERT OR REPLACE, binding its nine fields in column
 * order. A row with the same key is replaced rather than rejected.
 */
package com.welrovan.hype.data.room.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.welrovan.hype.data.room.model.FolderEntity

public class FolderEntityInsertAdapter() : EntityInsertAdapter<FolderEntity>() {
  /**
   * nullif turns an id of 0 into NULL, so SQLite assigns a new key instead of storing 0.
   */
  public override fun createQuery(): String =
      "INSERT OR REPLACE INTO `folders` (`id`,`homeElementId`,`name`,`folderType`,`colorTheme`,`categoryName`,`isCustom`,`useHomeIconShape`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

  public override fun bind(statement: SQLiteStatement, entity: FolderEntity) {
    statement.bindLong(1, entity.id)
    statement.bindLong(2, entity.homeElementId.toLong())
    statement.bindText(3, entity.name)
    statement.bindText(4, entity.folderType)
    statement.bindText(5, entity.colorTheme)
    // A null categoryName is bound as SQL NULL, because bindText takes only a non-null String.
    val _tmpcategoryName: String? = entity.categoryName
    if (_tmpcategoryName == null) {
      statement.bindNull(6)
    } else {
      statement.bindText(6, _tmpcategoryName)
    }
    // Both flags are stored as 1 or 0.
    val _tmp: Int = if (entity.isCustom) 1 else 0
    statement.bindLong(7, _tmp.toLong())
    val _tmp_1: Int = if (entity.useHomeIconShape) 1 else 0
    statement.bindLong(8, _tmp_1.toLong())
    statement.bindLong(9, entity.createdAt)
  }
}

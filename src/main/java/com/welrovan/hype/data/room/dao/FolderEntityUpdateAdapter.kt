/*
 * Rewrites every column of an existing folders row from a FolderEntity, finding the row by id
 * through the tenth placeholder. If no row has that id, nothing changes.
 */
package com.welrovan.hype.data.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import com.welrovan.hype.data.room.model.FolderEntity

public class FolderEntityUpdateAdapter() : EntityDeleteOrUpdateAdapter<FolderEntity>() {
  /**
   * OR ABORT makes a constraint violation cancel this statement and raise an error instead of
   * replacing a row.
   */
  public override fun createQuery(): String =
      "UPDATE OR ABORT `folders` SET `id` = ?,`homeElementId` = ?,`name` = ?,`folderType` = ?,`colorTheme` = ?,`categoryName` = ?,`isCustom` = ?,`useHomeIconShape` = ?,`createdAt` = ? WHERE `id` = ?"

  public override fun bind(statement: SQLiteStatement, entity: FolderEntity) {
    statement.bindLong(1, entity.id)
    statement.bindLong(2, entity.homeElementId.toLong())
    statement.bindText(3, entity.name)
    statement.bindText(4, entity.folderType)
    statement.bindText(5, entity.colorTheme)
    val _tmpcategoryName: String? = entity.categoryName
    if (_tmpcategoryName == null) {
      statement.bindNull(6)
    } else {
      statement.bindText(6, _tmpcategoryName)
    }
    val _tmp: Int = if (entity.isCustom) 1 else 0
    statement.bindLong(7, _tmp.toLong())
    val _tmp_1: Int = if (entity.useHomeIconShape) 1 else 0
    statement.bindLong(8, _tmp_1.toLong())
    statement.bindLong(9, entity.createdAt)
    // The same id fills both SET id and WHERE id, so the row's key itself never changes.
    statement.bindLong(10, entity.id)
  }
}

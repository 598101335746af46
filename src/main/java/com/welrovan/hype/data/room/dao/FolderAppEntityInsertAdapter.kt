/*
 * Turns a FolderAppEntity into an INSERT OR REPLACE on folder_apps, binding its six fields in
 * column order to placeholders 1 to 6. A row that clashes on a unique key is replaced rather than
 * rejected.
 */
package com.welrovan.hype.data.room.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.welrovan.hype.data.room.model.FolderAppEntity

public class FolderAppEntityInsertAdapter() : EntityInsertAdapter<FolderAppEntity>() {
  public override fun createQuery(): String =
      "INSERT OR REPLACE INTO `folder_apps` (`folderId`,`packageName`,`userSerial`,`isPinned`,`pinOrder`,`addedAt`) VALUES (?,?,?,?,?,?)"

  public override fun bind(statement: SQLiteStatement, entity: FolderAppEntity) {
    statement.bindLong(1, entity.folderId)
    statement.bindText(2, entity.packageName)
    statement.bindLong(3, entity.userSerial)
    // SQLite has no boolean type, so isPinned is stored as 1 or 0.
    val _tmp: Int = if (entity.isPinned) 1 else 0
    statement.bindLong(4, _tmp.toLong())
    statement.bindLong(5, entity.pinOrder.toLong())
    statement.bindLong(6, entity.addedAt)
  }
}

/*
 * Deletes a folders row by binding only the entity's id to the single placeholder. Every other
 * field is ignored, and an id with no row deletes nothing.
 */
package com.welrovan.hype.data.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import com.welrovan.hype.data.room.model.FolderEntity

public class FolderEntityDeleteAdapter() : EntityDeleteOrUpdateAdapter<FolderEntity>() {
  public override fun createQuery(): String = "DELETE FROM `folders` WHERE `id` = ?"

  public override fun bind(statement: SQLiteStatement, entity: FolderEntity) {
    statement.bindLong(1, entity.id)
  }
}

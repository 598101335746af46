/*
 * Overwrites all six columns of the categories row whose name matches the entity; OR ABORT undoes
 * the statement on a constraint failure.
 */
package com.welrovan.hype.data.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import com.welrovan.hype.data.room.model.CategoryEntity

internal class CategoryEntityUpdateAdapter : EntityDeleteOrUpdateAdapter<CategoryEntity>() {
    public override fun createQuery(): String = "UPDATE OR ABORT `categories` SET `name` = ?,`icon` = ?,`iconKey` = ?,`isSystem` = ?,`sortOrder` = ?,`createdAt` = ? WHERE `name` = ?"

    public override fun bind(statement: SQLiteStatement, entity: CategoryEntity) {
        statement.bindText(1, entity.name)
        statement.bindLong(2, entity.icon.toLong())
        statement.bindText(3, entity.iconKey)
        val _tmp: Int = if (entity.isSystem) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        statement.bindLong(5, entity.sortOrder.toLong())
        statement.bindLong(6, entity.createdAt)
        // The name doubles as the key, so this update cannot rename a category, and a name with no
        // row changes nothing.
        statement.bindText(7, entity.name)
    }
}

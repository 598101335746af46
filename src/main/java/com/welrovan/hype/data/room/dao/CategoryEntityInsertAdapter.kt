/*
 * Writes a CategoryEntity into categories, replacing any row that clashes on a unique key, with
 * placeholders filled in column-list order.
 */
package com.welrovan.hype.data.room.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.welrovan.hype.data.room.model.CategoryEntity

internal class CategoryEntityInsertAdapter : EntityInsertAdapter<CategoryEntity>() {
    public override fun createQuery(): String = "INSERT OR REPLACE INTO `categories` (`name`,`icon`,`iconKey`,`isSystem`,`sortOrder`,`createdAt`) VALUES (?,?,?,?,?,?)"

    public override fun bind(statement: SQLiteStatement, entity: CategoryEntity) {
        statement.bindText(1, entity.name)
        statement.bindLong(2, entity.icon.toLong())
        statement.bindText(3, entity.iconKey)
        // SQLite has no boolean type, so isSystem is stored as 1 or 0, and readers must map it
        // back the same way.
        val _tmp: Int = if (entity.isSystem) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        statement.bindLong(5, entity.sortOrder.toLong())
        statement.bindLong(6, entity.createdAt)
    }
}

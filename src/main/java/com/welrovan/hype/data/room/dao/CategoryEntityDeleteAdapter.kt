/*
 * Deletes a category row by matching only its name, so the entity's other fields play no part in
 * which row goes.
 */
package com.welrovan.hype.data.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import com.welrovan.hype.data.room.model.CategoryEntity

internal class CategoryEntityDeleteAdapter : EntityDeleteOrUpdateAdapter<CategoryEntity>() {
    public override fun createQuery(): String = "DELETE FROM `categories` WHERE `name` = ?"

    public override fun bind(statement: SQLiteStatement, entity: CategoryEntity) {
        statement.bindText(1, entity.name)
    }
}

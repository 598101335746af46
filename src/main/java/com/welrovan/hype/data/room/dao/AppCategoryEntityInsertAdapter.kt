/*
 * Binds an AppCategoryEntity's four fields to the app_categories insert, in the order the column
 * list names them.
 */
package com.welrovan.hype.data.room.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.welrovan.hype.data.room.model.AppCategoryEntity

internal class AppCategoryEntityInsertAdapter : EntityInsertAdapter<AppCategoryEntity>() {
    /**
     * OR REPLACE makes a repeat save overwrite any row that clashes on a unique key instead of
     * failing.
     */
    public override fun createQuery(): String = "INSERT OR REPLACE INTO `app_categories` (`packageName`,`userSerial`,`categoryName`,`addedAt`) VALUES (?,?,?,?)"

    public override fun bind(statement: SQLiteStatement, entity: AppCategoryEntity) {
        statement.bindText(1, entity.packageName)
        statement.bindLong(2, entity.userSerial)
        statement.bindText(3, entity.categoryName)
        statement.bindLong(4, entity.addedAt)
    }
}

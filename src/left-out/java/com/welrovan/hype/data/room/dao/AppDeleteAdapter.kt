/*
 * Deletes one app row from the apps table by its package name and user serial, binding those two
 * entity fields to the query's two placeholders in order.
 */
package com.welrovan.hype.data.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import com.welrovan.hype.data.room.model.AppEntity

class AppDeleteAdapter : EntityDeleteOrUpdateAdapter<AppEntity>() {
    public override fun createQuery(): String =
        "DELETE FROM `apps` WHERE `packageName` = ? AND `userSerial` = ?"

    public override fun bind(statement: SQLiteStatement, entity: AppEntity) {
        statement.bindText(1, entity.packageName)
        statement.bindLong(2, entity.userSerial)
    }
}

/*
 * Writes a new drawerOrder for one app row from a DrawerOrderUpdate, which carries only the key
 * and the order, so the row's other columns keep their values.
 */
package com.welrovan.hype.data.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

class AppDrawerOrderUpdateAdapter : EntityDeleteOrUpdateAdapter<DrawerOrderUpdate>() {
    public override fun createQuery(): String =
        "UPDATE OR ABORT `apps` SET `packageName` = ?,`userSerial` = ?,`drawerOrder` = ? WHERE `packageName` = ? AND `userSerial` = ?"

    public override fun bind(statement: SQLiteStatement, entity: DrawerOrderUpdate) {
        statement.bindText(1, entity.packageName)
        statement.bindLong(2, entity.userSerial)
        statement.bindLong(3, entity.drawerOrder)
        // Placeholders 4 and 5 repeat the key for the WHERE clause, so positions 1 and 2 set the
        // key columns to the values they already have.
        statement.bindText(4, entity.packageName)
        statement.bindLong(5, entity.userSerial)
    }
}

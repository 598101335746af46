/*
 * Writes a full AppEntity into the apps table, one placeholder per column. The bind positions must
 * follow the column list in createQuery exactly, since the statement is matched by position and
 * not by name.
 */
package com.welrovan.hype.data.room.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.welrovan.hype.data.room.model.AppEntity

class AppInsertAdapter : EntityInsertAdapter<AppEntity>() {
    /**
     * OR REPLACE means a row that conflicts on a unique key is removed and this one written in its
     * place, so every column takes the entity's value.
     */
    public override fun createQuery(): String =
        "INSERT OR REPLACE INTO `apps` (`packageName`,`userSerial`,`appName`,`isFocusMode`,`isBlocked`,`isLimited`,`isHidden`,`isPinned`,`frictionDelay`,`usage`,`inCircle`,`folder`,`userName`,`isIgnored`,`isSystemApp`,`isWorkProfile`,`categories`,`isClonedApp`,`isNew`,`openCount`,`isMusic`,`drawerOrder`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    public override fun bind(statement: SQLiteStatement, entity: AppEntity) {
        statement.bindText(1, entity.packageName)
        statement.bindLong(2, entity.userSerial)
        statement.bindText(3, entity.appName)
        // Boolean fields are stored as 1 or 0, since the statement binds them as longs.
        statement.bindLong(4, if (entity.isFocusMode) 1L else 0L)
        statement.bindLong(5, if (entity.isBlocked) 1L else 0L)
        statement.bindLong(6, entity.isLimited.toLong())
        statement.bindLong(7, if (entity.isHidden) 1L else 0L)
        statement.bindLong(8, if (entity.isPinned) 1L else 0L)
        statement.bindLong(9, entity.frictionDelay.toLong())
        statement.bindLong(10, entity.usage)
        // The entity's radialOrder property fills the inCircle column, the eleventh name in the
        // column list.
        statement.bindLong(11, entity.radialOrder.toLong())
        statement.bindText(12, entity.folder)
        // userName is the only nullable field here, so it is copied once and bound as SQL NULL
        // when absent.
        val _tmpUserName: String? = entity.userName
        if (_tmpUserName == null) {
            statement.bindNull(13)
        } else {
            statement.bindText(13, _tmpUserName)
        }
        statement.bindLong(14, if (entity.isIgnored) 1L else 0L)
        statement.bindLong(15, if (entity.isSystemApp) 1L else 0L)
        statement.bindLong(16, if (entity.isWorkProfile) 1L else 0L)
        statement.bindText(17, entity.categories)
        statement.bindLong(18, if (entity.isClonedApp) 1L else 0L)
        statement.bindLong(19, if (entity.isNew) 1L else 0L)
        statement.bindLong(20, entity.openCount.toLong())
        statement.bindLong(21, if (entity.isMusic) 1L else 0L)
        // drawerOrder fills the twenty-second and last placeholder, matching the last column named
        // in the query.
        statement.bindLong(22, entity.drawerOrder)
    }
}

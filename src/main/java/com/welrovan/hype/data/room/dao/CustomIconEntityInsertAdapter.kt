/*
 * Binds a CustomIconEntity into an INSERT OR REPLACE on custom_icons, so saving an icon again
 * overwrites the clashing row instead of failing.
 */
package com.welrovan.hype.data.room.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.welrovan.hype.data.room.model.CustomIconEntity

internal class CustomIconEntityInsertAdapter : EntityInsertAdapter<CustomIconEntity>() {
    public override fun createQuery(): String = "INSERT OR REPLACE INTO `custom_icons` (`packageName`,`userSerial`,`iconType`,`iconPackPackage`,`drawableName`) VALUES (?,?,?,?,?)"

    public override fun bind(statement: SQLiteStatement, entity: CustomIconEntity) {
        statement.bindText(1, entity.packageName)
        statement.bindLong(2, entity.userSerial)
        statement.bindText(3, entity.iconType)
        // Copied into a local so the null check smart-casts it to String for bindText.
        val _tmpIconPackPackage: String? = entity.iconPackPackage
        // The pack package and drawable name may be absent, so null is bound as SQL NULL
        // explicitly, because bindText takes only a non-null String.
        if (_tmpIconPackPackage == null) {
            statement.bindNull(4)
        } else {
            statement.bindText(4, _tmpIconPackPackage)
        }
        val _tmpDrawableName: String? = entity.drawableName
        if (_tmpDrawableName == null) {
            statement.bindNull(5)
        } else {
            statement.bindText(5, _tmpDrawableName)
        }
    }
}

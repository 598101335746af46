package com.welrovan.hype.data.room.model

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The same package under another userSerial is a separate row, so each profile keeps its own flags
 * and counts.
 */
@Entity(tableName = "apps", primaryKeys = ["packageName", "userSerial"])
data class AppEntity(
    val packageName: String,
    val userSerial: Long = 0L,
    val appName: String,
    val isFocusMode: Boolean = false,
    val isBlocked: Boolean = false,
    val isLimited: Int = 0,
    val isHidden: Boolean = false,
    val isPinned: Boolean = false,
    val frictionDelay: Int = 0,
    val usage: Long = 0L,
    /** Stored in the "inCircle" column. */
    @ColumnInfo(name = "inCircle") val radialOrder: Int = 0,
    val folder: String = "none",
    val userName: String? = null,
    val isIgnored: Boolean = false,
    val isSystemApp: Boolean = true,
    val isWorkProfile: Boolean = false,
    val categories: String = "",
    val isClonedApp: Boolean = false,
    val isNew: Boolean = false,
    /** Total number of times this app has been opened. */
    val openCount: Int = 0,
    val isMusic: Boolean = false,
    /** Manual order inside the drawer; -1 by default. */
    val drawerOrder: Int = -1
) {
    /** Profile type derived from the two boolean flags. */
    val profileType: ProfileType get() = when {
        // Work is checked first, so an app with both isWorkProfile and isClonedApp set reports
        // WORK.
        isWorkProfile -> ProfileType.WORK
        isClonedApp   -> ProfileType.CLONED
        else          -> ProfileType.PERSONAL
    }

}

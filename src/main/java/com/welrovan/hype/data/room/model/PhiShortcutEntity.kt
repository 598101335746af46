/*
 * Room row holding the tap, swipe-up and swipe-down actions of one home element; each gesture
 * stores its own package, user serial, action type and optional shortcut id.
 */
package com.welrovan.hype.data.room.model

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index allows at most one row per home element, and deleting that element removes its
 * row through the cascading foreign key.
 */
@Entity(
    tableName = "phi_shortcuts",
    indices = [Index(value = ["homeElementId"], unique = true), Index(value = ["packageName", "userSerial"])],
    foreignKeys = [
        ForeignKey(
            entity = HomeElementEntity::class,
            parentColumns = ["id"],
            childColumns = ["homeElementId"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
data class PhiShortcutEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val homeElementId: Int,
    val packageName: String = "",
    val userSerial: Long = 0,
    val actionType: String = ACTION_TYPE_NONE,
    val shortcutId: String? = null,
    val customLabel: String = "",
    val swipeUpPackageName: String = "",
    val swipeUpUserSerial: Long = 0,
    val swipeUpActionType: String = ACTION_TYPE_NONE,
    val swipeUpShortcutId: String? = null,
    val swipeDownPackageName: String = "",
    val swipeDownUserSerial: Long = 0,
    val swipeDownActionType: String = ACTION_TYPE_NONE,
    val swipeDownShortcutId: String? = null
) {
    companion object {
        const val ACTION_TYPE_NONE = "NONE"
        const val ACTION_TYPE_APP = "APP"
        const val ACTION_TYPE_SHORTCUT = "SHORTCUT"
    }

    /**
     * Only the tap action is checked: NONE or a blank package means unconfigured even when swipe
     * actions are set.
     */
    val isConfigured: Boolean
        get() = actionType != ACTION_TYPE_NONE && packageName.isNotBlank()
}

/*
 * Room table legacy_shortcuts holds at most one shortcut per home element, enforced by a unique
 * index on homeElementId, and deleting that HomeElementEntity row cascades to delete its shortcut.
 */
package com.welrovan.hype.data.room.model

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Shortcut entity - supports both Legacy and Pinned shortcuts
 */
@Entity(
    tableName = "legacy_shortcuts",
    foreignKeys = [
        ForeignKey(
            entity = HomeElementEntity::class,
            parentColumns = ["id"],
            childColumns = ["homeElementId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [
        Index(value = ["homeElementId"], unique = true),
        Index(value = ["packageName", "userSerial", "shortcutId"])
    ]
)
/**
 * id is a String key the caller supplies rather than a generated one, so inserting a second row
 * with the same id conflicts with the existing one.
 */
data class ShortcutEntity(
    @PrimaryKey val id: String,
    val homeElementId: Int,
    val label: String,
    val intentUri: String? = null,
    val iconPath: String? = null,
    val addedAt: Long = System.currentTimeMillis(),
    val iconUpdatedAt: Long? = null,
    val shortcutType: String = TYPE_LEGACY, // "LEGACY" or "PINNED"
    val packageName: String? = null,
    val userSerial: Long = 0,
    val shortcutId: String? = null
) {
    /**
     * shortcutType defaults to TYPE_LEGACY; the second index speeds queries on packageName,
     * userSerial and shortcutId together.
     */
    companion object {
        const val TYPE_LEGACY = "LEGACY"
        const val TYPE_PINNED = "PINNED"
    }
}

/*
 * Room table stacked_widgets allows at most one stack per home element through a unique
 * homeElementId index; deleting the parent HomeElementEntity row deletes the stack too.
 */
package com.welrovan.hype.data.room.model

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "stacked_widgets",
    foreignKeys = [
        ForeignKey(
            entity = HomeElementEntity::class,
            parentColumns = ["id"],
            childColumns = ["homeElementId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index(value = ["homeElementId"], unique = true)]
)
data class StackedWidgetEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val homeElementId: Int,
    val scrollDirection: String = "vertical", // "vertical" or "horizontal"
    val createdAt: Long = System.currentTimeMillis()
) {
    /**
     * scrollDirection defaults to DIRECTION_VERTICAL; createdAt takes the clock time when the
     * object is built.
     */
    companion object {
        const val DIRECTION_VERTICAL = "vertical"
        const val DIRECTION_HORIZONTAL = "horizontal"
    }
}

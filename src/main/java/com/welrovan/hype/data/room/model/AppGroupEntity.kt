/*
 * Room table app_groups, where each row is one named group attached to a home element. The unique
 * index allows at most one group per homeElementId, and deleting that home element deletes the
 * group by cascade. The config column holds a JSON settings string whose default "{}" decodes to
 * all defaults.
 */
package com.welrovan.hype.data.room.model

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "app_groups",
    foreignKeys = [ForeignKey(
        entity = HomeElementEntity::class,
        parentColumns = ["id"],
        childColumns = ["homeElementId"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("homeElementId", unique = true)]
)
data class AppGroupEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val homeElementId: Int,
    val name: String = "",
    val layoutType: String = LAYOUT_LIST,
    val config: String = "{}",
    val createdAt: Long = System.currentTimeMillis()
) {
    companion object {
        const val LAYOUT_LIST = "list"
        const val LAYOUT_GRID = "grid"
        const val LAYOUT_CIRCLE = "circle"
    }
}

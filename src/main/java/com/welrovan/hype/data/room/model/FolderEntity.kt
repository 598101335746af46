/*
 * Stores one folder per home element as a Room row. The foreign key ties homeElementId to a home
 * element's id, and the unique index allows only one folder for each. Deleting that home element
 * also deletes its folder. Folder type and color theme are plain strings taken from the companion
 * constants. A new folder defaults to the single type, no color and the time the object is built.
 */
package com.welrovan.hype.data.room.model

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "folders",
    foreignKeys = [ForeignKey(
        entity = HomeElementEntity::class,
        parentColumns = ["id"],
        childColumns = ["homeElementId"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index(value = ["homeElementId"], unique = true)]
)
data class FolderEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val homeElementId: Int,
    val name: String = "",
    val folderType: String = TYPE_SINGLE,
    val colorTheme: String = COLOR_NONE,
    val categoryName: String? = null,
    val isCustom: Boolean = true,
    val useHomeIconShape: Boolean = false,
    val createdAt: Long = System.currentTimeMillis()
) {

    /**
     * True only when the folder is not custom and has a category name. With isCustom false and any
     * categoryName it is true, and with the defaults it is false.
     */
    val isCategoryFolder: Boolean get() = !isCustom && categoryName != null

    companion object {
        const val TYPE_SINGLE_APP = "single_app"
        const val TYPE_SINGLE = "single"
        const val TYPE_GRID_2X2 = "grid_2x2"
        const val TYPE_GRID_3X3 = "grid_3x3"

        const val COLOR_NONE = ""
        const val COLOR_FULLY_TRANSPARENT = "fully_transparent"
        const val COLOR_SAGE_GREEN = "sage_green"
        const val COLOR_SKY_BLUE = "sky_blue"
        const val COLOR_BLUSH_PINK = "blush_pink"
        const val COLOR_WARM_SAND = "warm_sand"
        const val COLOR_LAVENDER = "lavender"
        const val COLOR_MINT = "mint"
        const val COLOR_SOFT_PEACH = "soft_peach"

        /**
         * Holds every color constant in the order they are declared.
         */
        val ALL_COLORS = listOf(
            COLOR_NONE, COLOR_FULLY_TRANSPARENT, COLOR_SAGE_GREEN, COLOR_SKY_BLUE,
            COLOR_BLUSH_PINK, COLOR_WARM_SAND, COLOR_LAVENDER, COLOR_MINT, COLOR_SOFT_PEACH
        )

        /**
         * Holds the four folder type constants.
         */
        val ALL_TYPES = listOf(TYPE_SINGLE_APP, TYPE_SINGLE, TYPE_GRID_2X2, TYPE_GRID_3X3)
    }
}

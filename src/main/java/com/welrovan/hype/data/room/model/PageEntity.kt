/*
 * Room row for one page in the pages table, grouped by scene and ordered by position; type and
 * builtinKey are plain strings matched against the companion constants.
 */
package com.welrovan.hype.data.room.model

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The composite index serves queries that filter by scene and order by position.
 */
@Entity(tableName = "pages", indices = [Index("sceneName"), Index(value = ["sceneName", "position"])])
data class PageEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val sceneName: String = "Default",
    val type: String,
    val builtinKey: String? = null,
    val name: String,
    val position: Int,
    val enabled: Boolean = true,
    val config: String = "{}",
    val createdAt: Long = System.currentTimeMillis()
) {
    /**
     * Any non-null key, whatever its value, marks the page as built in.
     */
    val isBuiltin: Boolean get() = builtinKey != null
    val isHome: Boolean get() = builtinKey == BUILTIN_HOME

    companion object {
        const val TYPE_WIDGET_LIST = "widget_list"
        const val TYPE_PHI_WIDGETS = "phi_widgets"
        const val TYPE_FREEFORM = "freeform"
        const val TYPE_DEV_PANEL = "dev_panel"

        const val BUILTIN_HOME = "HOME"
        const val BUILTIN_APP_WIDGETS = "APP_WIDGETS"
        const val BUILTIN_PHI_WIDGETS = "PHI_WIDGETS"
        const val BUILTIN_DEV_PANEL = "DEV_PANEL"

        /**
         * Cap on custom pages for free users.
         */
        const val FREE_USER_CUSTOM_PAGE_LIMIT = 2
    }
}

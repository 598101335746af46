package com.welrovan.hype.data.room.model

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The index on pageId lets rows be looked up by page without scanning the whole table.
 */
@Entity(
    tableName = "home_elements",
    indices = [Index(value = ["pageId"])]
)
/**
 * An id of 0 counts as unset, so Room generates a new key on insert. createdAt is taken when the
 * object is built, not when the row is written.
 */
data class HomeElementEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,

    /** One of: "widget", "legacy_shortcut", "phi_shortcut", "spaces", "clock", "search_bar", "folder", "app_group", "stacked_widget" */
    val elementType: String,

    /** AppWidgetManager widget ID, if any. */
    val appWidgetId: Int? = null,

    /** Package name of the app that owns the element, if any. */
    val packageName: String? = null,

    /** AppWidgetProviderInfo.provider className, if any. */
    val providerClassName: String? = null,

    /** Human-readable label for the element. */
    val label: String = "",

    /** X position of the element. */
    val positionX: Float,

    /** Y position of the element. */
    val positionY: Float,

    /** Element width. */
    val width: Float,

    /** Element height. */
    val height: Float,

    /** Rotation in degrees. */
    val rotation: Float = 0f,

    /** Render order — higher values render on top. */
    val zIndex: Int = 0,

    /** Minimum width constraint used during resize. */
    val minWidth: Int = 100,

    /** Minimum height constraint used during resize. */
    val minHeight: Int = 50,

    /** Whether the element is locked in edit mode. */
    val isLocked: Boolean = false,

    /** Type-specific payload. */
    val customData: String? = null,

    val createdAt: Long = System.currentTimeMillis(),
    
    val sceneName: String = DEFAULT_SCENE,

    /** Id of the page that this element belongs to. */
    val pageId: Long = 0L
) {
    /**
     * These strings are stored as-is in elementType. Changing a value leaves existing rows with
     * the old string, and they no longer match.
     */
    companion object {
        const val TYPE_WIDGET = "widget"
        const val TYPE_STACKED_WIDGET = "stacked_widget"
        const val TYPE_LEGACY_SHORTCUT = "legacy_shortcut"
        const val TYPE_PHI_SHORTCUT = "phi_shortcut"
        const val TYPE_SPACES = "spaces"
        const val TYPE_CLOCK = "clock"
        const val TYPE_SEARCH_BAR = "search_bar"
        const val TYPE_FOLDER = "folder"
        const val TYPE_APP_GROUP = "app_group"

        /**
         * Used for sceneName when a row is created without a scene.
         */
        const val DEFAULT_SCENE = "Default"

        /** Free-tier widget limit. */
        const val FREE_USER_WIDGET_LIMIT = 3

        /** Singleton element types — only one of each may be placed. */
        val SINGLETON_TYPES = listOf(TYPE_CLOCK, TYPE_SEARCH_BAR)
    }
}

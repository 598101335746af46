/*
 * Holds the string and number constants for drawer settings, so the screens and storage compare
 * against one shared spelling of each value.
 */
package com.welrovan.hype.data.local.repository.settings

/** The drawer styles the drawer screens tell apart ("grid", "list", "pager", "tiles"). */
object DrawerStyle {
    /** The default drawer: the app grid, opened as a bottom sheet. */
    const val BOTTOM_SHEET = "grid"
}

/** Which edge the drawer's scroll bar sits on; the drawer compares against "left". */
object ScrollPos {
    const val START = "left"
}

/** Scroll bar looks; the drawer draws "alphabet" with letters and anything else plainly. */
object ScrollBarType {
    const val DEFAULT = "minimal"
}

/** Alignment of the drawer list (0 start, 1 centre, 2 end). */
object ListAlignment {
    const val CENTER = 1
}

/** Tile heights: "compact", "large", and this one for every other value. */
object TileHeight {
    const val MEDIUM = "normal"
}

/** Where the drawer-2 search bar sits; values outside [ALL] fall back to [BOTTOM]. */
object DrawerSearchBarMode {
    const val TOP = "top"
    const val BOTTOM = "bottom"
    const val COMPACT = "compact"
    const val NONE = "none"

    val ALL = listOf(TOP, BOTTOM, COMPACT, NONE)

    /**
     * Null or unknown input becomes BOTTOM; for example, both "Top" and null yield "bottom". The
     * !! is reached only when value is in ALL, which holds no null.
     */
    fun sanitize(value: String?): String = if (value in ALL) value!! else BOTTOM
}

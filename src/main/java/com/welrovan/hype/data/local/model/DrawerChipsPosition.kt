package com.welrovan.hype.data.local.model

/** Where the app-drawer chips sit; values outside [ALL] fall back to [TOP]. */
object DrawerChipsPosition {
    const val TOP = "top"
    const val BOTTOM = "bottom"
    const val LEFT = "left"
    const val RIGHT = "right"

    val ALL = listOf(TOP, BOTTOM, LEFT, RIGHT)

    /**
     * Matching is case-sensitive, so "Top", "" and null all yield TOP.
     */
    fun sanitize(value: String?): String = if (value in ALL) value!! else TOP

    fun isBottom(value: String): Boolean = value == BOTTOM
}

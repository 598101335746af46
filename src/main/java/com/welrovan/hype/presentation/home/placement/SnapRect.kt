/*
 * A rectangle stored as origin and size, with right and bottom computed at construction, whose
 * strict overlap test ignores rectangles that only share an edge.
 */
package com.welrovan.hype.presentation.home.placement

internal data class SnapRect(
    val left: Float,
    val top: Float,
    val width: Float,
    val height: Float
) {
    val right: Float = left + width
    val bottom: Float = top + height

    fun intersects(other: SnapRect): Boolean {
        return left < other.right &&
            right > other.left &&
            top < other.bottom &&
            bottom > other.top
    }
}

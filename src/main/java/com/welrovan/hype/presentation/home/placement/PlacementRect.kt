/*
 * An edge-based rectangle whose overlap test uses strict comparisons, so rectangles that only
 * share an edge, such as right 100 and left 100, do not intersect.
 */
package com.welrovan.hype.presentation.home.placement

internal data class PlacementRect(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float
) {
    fun intersects(other: PlacementRect): Boolean {
        return left < other.right &&
            right > other.left &&
            top < other.bottom &&
            bottom > other.top
    }
}

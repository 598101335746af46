/*
 * Position and size in pixels for one shortcut, as returned by calculateShortcutPlacements.
 */
package com.welrovan.hype.presentation.home.placement

data class ShortcutPlacement(
    val positionX: Float,
    val positionY: Float,
    val width: Float,
    val height: Float
)

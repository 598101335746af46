/*
 * Holds an icon's x and y coordinates and size, plus a double-precision weight.
 */
package com.welrovan.hype.presentation.home.components.wheels

internal data class IconPosition(
    val x: Float,
    val y: Float,
    val size: Float,
    val weight: Double
)

/*
 * Holds minimum and maximum coordinates plus screen width and height, all defaulting to zero.
 */
package com.welrovan.hype.presentation.home.components

data class ScreenBounds(
    val minX: Float = 0f,
    val minY: Float = 0f,
    val maxX: Float = 0f,
    val maxY: Float = 0f,
    val screenWidth: Float = 0f,
    val screenHeight: Float = 0f
)

/*
 * Plain float rectangle: top-left x and y plus width and height.
 */
package com.welrovan.hype.presentation.home.components

data class GhostRect(
    val x: Float,
    val y: Float,
    val width: Float,
    val height: Float
)

/*
 * Grid settings: column and row counts, default 8 by 14, with pixel paddings and gaps defaulting
 * to zero.
 */
package com.welrovan.hype.presentation.home.components

data class GridConfig(
    val columns: Int = 8,
    val rows: Int = 14,
    val paddingTopPx: Float = 0f,
    val paddingBottomPx: Float = 0f,
    val paddingStartPx: Float = 0f,
    val paddingEndPx: Float = 0f,
    val columnGapPx: Float = 0f,
    val rowGapPx: Float = 0f
)

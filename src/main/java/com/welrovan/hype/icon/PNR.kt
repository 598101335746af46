package com.welrovan.hype.icon

import androidx.compose.ui.geometry.Offset
import androidx.graphics.shapes.CornerRounding

/**
 * A polygon vertex: its [position] and the rounding [r] of its corner.
 */
internal data class PNR(
    val position: Offset,
    val r: CornerRounding = CornerRounding.Unrounded
)

/*
 * Adapts the shared icon shape path into a Compose Shape, so composables can clip to a chosen icon
 * shape and corner radius.
 */
package com.welrovan.hype.icon

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asComposePath
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import com.welrovan.hype.data.local.model.IconShape

/**
 * Compose Shape that uses our custom path logic
 */
class IconShapeClip(
    private val iconShape: IconShape,
    private val cornerRadiusPercent: Int
) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        // Only the width reaches the path builder, and fractional pixels are truncated, for
        // example 47.9 becomes 47.
        val width = size.width.toInt()
        val path = getIconShapePath(iconShape, width, cornerRadiusPercent)
        return androidx.compose.ui.graphics.Outline.Generic(path.asComposePath())
    }
}

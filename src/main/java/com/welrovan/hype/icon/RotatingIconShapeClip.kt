/*
 * Provides a Compose Shape that clips to an icon outline rotated about its center. createOutline
 * builds the unrotated path through getIconShapePath and caches it per integer width. On every
 * call it copies that path and rotates the copy with a reused Matrix.
 */
package com.welrovan.hype.icon

import android.graphics.Matrix
import android.graphics.Path
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asComposePath
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import com.welrovan.hype.data.local.model.IconShape

class RotatingIconShapeClip(
    private val iconShape: IconShape,
    private val cornerRadiusPercent: Int,
    private val rotationDegrees: Float
) : Shape {

    private var cachedBasePath: Path? = null
    private var cachedSize: Int = -1
    private val rotationMatrix = Matrix()

    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val width = size.width
        val height = size.height
        // The cache is keyed on width alone, truncated to Int. Widths of 99.6 and 99.2 both give
        // 99 and share one path, and a change in height never rebuilds it.
        val dimension = width.toInt()
        
        if (dimension != cachedSize || cachedBasePath == null) {
            cachedBasePath = getIconShapePath(iconShape, dimension, cornerRadiusPercent)
            cachedSize = dimension
        }
        
        // The path is copied before transforming because calling transform() on the cached path
        // itself would stack rotations across calls.
        val basePath = Path(cachedBasePath!!)
        
        rotationMatrix.reset()
        // The pivot is the center, so a 100x100 size rotates about (50, 50).
        rotationMatrix.setRotate(rotationDegrees, width / 2f, height / 2f)
        basePath.transform(rotationMatrix)

        return Outline.Generic(basePath.asComposePath())
    }
}

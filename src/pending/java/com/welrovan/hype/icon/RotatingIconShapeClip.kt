package com.welrovan.hype.icon

import android.graphics.Matrix
import android.graphics.Path
import com.welrovan.hype.data.local.model.IconShape
import java.lang.Float.intBitsToFloat
import unnamed.b74
import unnamed.bb1
import unnamed.e74
import unnamed.ld
import unnamed.o13
import unnamed.q95

class RotatingIconShapeClip(
    private val iconShape: IconShape,
    private val cornerRadiusPercent: Int,
    private val rotationDegrees: Float
) : q95 {

    private var cachedBasePath: Path? = null
    private var cachedSize: Int = -1
    private val rotationMatrix = Matrix()

    // size packs the width into the high and the height into the low 32 bits
    override fun _b(size: Long, layoutDirection: o13, density: bb1): e74 {
        val width = intBitsToFloat((size shr 32).toInt())
        val height = intBitsToFloat((size and 0xffffffffL).toInt())
        // Only the width sizes the cached path, and it is truncated (47.9 becomes 47). The height
        // serves only as the rotation pivot.
        val dimension = width.toInt()
        
        if (dimension != cachedSize || cachedBasePath == null) {
            cachedBasePath = getIconShapePath(iconShape, dimension, cornerRadiusPercent)
            cachedSize = dimension
        }
        
        // Copy first, because transform rotates in place. Rotating the cached path would compound
        // the angle on every call.
        val basePath = Path(cachedBasePath!!)
        
        rotationMatrix.reset()
        rotationMatrix.setRotate(rotationDegrees, width / 2f, height / 2f)
        basePath.transform(rotationMatrix)

        return b74(ld(basePath))
    }
}

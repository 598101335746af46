/*
 * Turns an icon bitmap into a square bitmap cut to one of many outlines. getIconShapePath maps
 * each IconShape value to a Path for a size by size square. Fixed outlines come from plain Path
 * calls. The squircle comes from sampled superellipse points, the platform shape from the system
 * adaptive icon mask, and the M3 shapes from RoundedPolygon cubics scaled up from a unit square.
 * The two mask functions use the shorter source side as the output size, build the path for it,
 * and then either clip and draw or fill the path with a bitmap shader. customPolygon and doRepeat
 * build RoundedPolygons in that same unit square by repeating a list of points around CENTER.
 */
package com.welrovan.hype.icon

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.AdaptiveIconDrawable
import androidx.compose.ui.geometry.Offset
import androidx.core.graphics.createBitmap
import androidx.graphics.shapes.CornerRounding
import androidx.graphics.shapes.Cubic
import androidx.graphics.shapes.RoundedPolygon
import com.welrovan.hype.data.local.model.IconShape
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin

/**
 * Applies a static shape mask to a bitmap.
 */
fun applyShapeMask(source: Bitmap, shape: IconShape, cornerRadiusPercent: Int): Bitmap {
    // The output is a square whose side is the shorter source side, so a 200x100 source gives a
    // 100x100 result.
    val size = minOf(source.width, source.height)
    val result = createBitmap(size, size)
    val canvas = Canvas(result)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { isFilterBitmap = true }

    val shapePath = getIconShapePath(shape, size, cornerRadiusPercent)
    // The clip has to be set before drawing so that only pixels inside the path receive the
    // bitmap.
    canvas.clipPath(shapePath)

    // Crop source to fit the clip region maintaining aspect ratio
    val dx = (size - source.width) / 2f
    // For a 200x100 source, dx is -50 and dy is 0, so the middle 100 columns land on the canvas.
    val dy = (size - source.height) / 2f
    canvas.drawBitmap(source, dx, dy, paint)

    return result
}

/**
 * Applies a shape mask by drawing the shape path with a bitmap shader,
 * which gives anti-aliased edges.
 */
fun applyShapeMaskAntiAliased(source: Bitmap, shape: IconShape, cornerRadiusPercent: Int): Bitmap {
    // As in applyShapeMask, size is the shorter side and the path is built for that square.
    val size = minOf(source.width, source.height)
    val result = createBitmap(size, size)
    val canvas = Canvas(result)

    val shapePath = getIconShapePath(shape, size, cornerRadiusPercent)

    // Use shader for better quality on source bitmap
    val shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

    // Scale bitmap if it doesn't match the size
    if (source.width != size || source.height != size) {
        val matrix = Matrix().apply {
            // Since size is the shorter side, the scale works out to 1 here, so the matrix only
            // shifts the longer side by half its excess, for example -50 px on x for a 200x100
            // source.
            val scale = size.toFloat() / minOf(source.width, source.height)
            setScale(scale, scale)
            postTranslate(
                (size - source.width * scale) / 2f,
                (size - source.height * scale) / 2f
            )
        }
        shader.setLocalMatrix(matrix)
    }

    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.shader = shader
        isFilterBitmap = true
    }

    // Filling the path samples the shader, so pixels outside the path stay transparent and edge
    // pixels are blended by the anti-alias flag.
    canvas.drawPath(shapePath, paint)

    return result
}

/**
 * Returns a new Path in pixel coordinates from 0 to size, and only ROUNDED_SQUARE reads
 * cornerRadiusPercent. The when has no else branch, so every new IconShape value needs its own
 * entry here before the code compiles.
 */
fun getIconShapePath(shape: IconShape, size: Int, cornerRadiusPercent: Int): Path {
    return when (shape) {
        IconShape.DEFAULT -> createDefaultPath(size)
        IconShape.CIRCLE -> createCirclePath(size)
        IconShape.SQUARE -> createSquarePath(size)
        IconShape.ROUNDED_SQUARE -> createRoundedSquarePath(size, cornerRadiusPercent)
        IconShape.SQUIRCLE -> createSquirclePath(size)
        IconShape.TEARDROP -> createTeardropPath(size)
        IconShape.PEBBLE -> createPebblePath(size)
        IconShape.PLATFORM_DEFAULT -> createPlatformDefaultPath(size)
        IconShape.M3_PENTAGON -> createMaterialShapePath(M3Shapes.pentagon, size)
        IconShape.M3_GEM -> createMaterialShapePath(M3Shapes.gem, size)
        IconShape.M3_SUNNY -> createMaterialShapePath(M3Shapes.sunny, size)
        IconShape.M3_VERY_SUNNY -> createMaterialShapePath(M3Shapes.verySunny, size)
        IconShape.M3_COOKIE_4 -> createMaterialShapePath(M3Shapes.cookie4, size)
        IconShape.M3_COOKIE_6 -> createMaterialShapePath(M3Shapes.cookie6, size)
        IconShape.M3_COOKIE_7 -> createMaterialShapePath(M3Shapes.cookie7, size)
        IconShape.M3_COOKIE_9 -> createMaterialShapePath(M3Shapes.cookie9, size)
        IconShape.M3_COOKIE_12 -> createMaterialShapePath(M3Shapes.cookie12, size)
        IconShape.M3_CLOVER_4 -> createMaterialShapePath(M3Shapes.clover4, size)
        IconShape.M3_CLOVER_8 -> createMaterialShapePath(M3Shapes.clover8, size)
        IconShape.M3_BURST -> createMaterialShapePath(M3Shapes.burst, size)
        IconShape.M3_SOFT_BURST -> createMaterialShapePath(M3Shapes.softBurst, size)
        IconShape.M3_FLOWER -> createMaterialShapePath(M3Shapes.flower, size)
        IconShape.M3_PUFFY -> createMaterialShapePath(M3Shapes.puffy, size)
    }
}

/**
 * Middle of the unit square that the polygon helpers work in.
 */
private val CENTER = 0.5f.let { Offset(it, it) }

// Angle of the vector p in degrees
private fun angleOf(p: Offset): Float = atan2(p.y, p.x) * 180f / PI.toFloat()

/**
 * Rotates p about around by degrees, turning clockwise on screen because y grows downward.
 * Rotating (1, 0.5) by 90 about CENTER gives (0.5, 1).
 */
private fun rotatePoint(p: Offset, degrees: Float, around: Offset = CENTER): Offset {
    val offset = p - around
    val rad = (degrees / 360f * 2f * PI.toFloat()).toDouble()
    val cos = cos(rad).toFloat()
    val sin = sin(rad).toFloat()
    return Offset((cos * offset.x - sin * offset.y), (sin * offset.x + cos * offset.y)) + around
}

private fun createCirclePath(size: Int): Path {
    return Path().apply { addOval(RectF(0f, 0f, size.toFloat(), size.toFloat()), Path.Direction.CW) }
}

private fun createDefaultPath(size: Int): Path {
    // The corner radius is 22 percent of the side, which is 22 px on a 100 px icon.
    return Path().apply { addRoundRect(RectF(0f, 0f, size.toFloat(), size.toFloat()), size * 0.22f, size * 0.22f, Path.Direction.CW) }
}

/**
 * Walks the polygon's cubics as one closed contour that starts at the first cubic's start anchor,
 * then multiplies every coordinate by size, so a polygon laid out in 0..1 fills the size square.
 */
private fun createMaterialShapePath(polygon: RoundedPolygon, size: Int): Path {
    val path = android.graphics.Path()
    polygon.cubics.let { cubics ->
        path.rewind()
        var firstVertex = true
        cubics.forEach { cubic: Cubic ->
            if (firstVertex) {
                firstVertex = false
                path.moveTo(cubic.anchor0X, cubic.anchor0Y)
            }
            path.cubicTo(cubic.control0X, cubic.control0Y, cubic.control1X, cubic.control1Y, cubic.anchor1X, cubic.anchor1Y)
        }
        path.close()
    }
    val matrix = android.graphics.Matrix().apply { setScale(size.toFloat(), size.toFloat()) }
    path.transform(matrix)
    return path
}

private fun createPebblePath(size: Int): Path {
    val w = size.toFloat()
    val h = size.toFloat()
    return Path().apply {
        // Four cubics join points near the middle of each edge, 2 percent inside the square, with
        // control points pulled toward the corners to give a soft, slightly uneven outline.
        moveTo(w * 0.5f, h * 0.02f)
        cubicTo(w * 0.85f, h * 0, w * 1f, h * 0.3f, w * 0.98f, h * 0.55f)
        cubicTo(w * 0.96f, h * 0.8f, w * 0.78f, h * 1f, w * 0.5f, h * 0.98f)
        cubicTo(w * 0.22f, h * 0.96f, w * 0f, h * 0.78f, w * 0.02f, h * 0.5f)
        cubicTo(w * 0.04f, h * 0.22f, w * 0.2f, h * 0.04f, w * 0.5f, h * 0.02f)
        close()
    }
}

private fun createPlatformDefaultPath(size: Int): Path {
    return try {
        // An adaptive icon with no layers is built only to read the system mask path. The mask is
        // stretched separately in x and y so its bounds fill 0..size. A null mask or any exception
        // falls back to the squircle.
        val adaptive = AdaptiveIconDrawable(null, null)
        val mask = adaptive.iconMask
        if (mask != null) {
            val matrix = Matrix()
            val bounds = RectF()
            mask.computeBounds(bounds, true)
            val scaleX = size / bounds.width()
            val scaleY = size / bounds.height()
            matrix.setScale(scaleX, scaleY)
            matrix.postTranslate(-bounds.left * scaleX, -bounds.top * scaleY)
            val dest = Path()
            mask.transform(matrix, dest)
            dest
        } else {
            createSquirclePath(size)
        }
    } catch (_: Exception) {
        createSquirclePath(size)
    }
}

private fun createRoundedSquarePath(size: Int, cornerRadiusPercent: Int): Path {
    // The radius is a percentage of the side, so 25 on a 200 px icon gives 50 px radii.
    val corner = cornerRadiusPercent / 100f * size
    return Path().apply { addRoundRect(RectF(0f, 0f, size.toFloat(), size.toFloat()), corner, corner, Path.Direction.CW) }
}

private fun createSquarePath(size: Int): Path {
    return Path().apply { addRect(RectF(0f, 0f, size.toFloat(), size.toFloat()), Path.Direction.CW) }
}

private fun createSquirclePath(size: Int): Path {
    val path = Path()
    val half = size / 2f
    // Superellipse: |x/a|^n + |y/a|^n = 1 with exponent n=4.5
    val n = 4.5f
    // Takes 360 samples, one per degree, joined by straight lines.
    val steps = 360
    val points = ArrayList<PointF>(steps)
    for (i in 0 until steps) {
        val theta = (2.0 * PI * i / steps).toFloat()
        val cosT = cos(theta.toDouble())
        val sinT = sin(theta.toDouble())
        // Superellipse equation: parametric
        val aCos: Double = (if (cosT >= 0) 1.0 else -1.0) * abs(cosT).pow((2.0 / n))
        val aSin: Double = (if (sinT >= 0) 1.0 else -1.0) * abs(sinT).pow((2.0 / n))
        points.add(PointF((half * aCos + half).toFloat(), (half * aSin + half).toFloat()))
    }
    path.moveTo(points[0].x, points[0].y)
    for (i in 1 until points.size) {
        path.lineTo(points[i].x, points[i].y)
    }
    path.close()
    return path
}

private fun createTeardropPath(size: Int): Path {
    val w = size.toFloat()
    val h = size.toFloat()
    // On a 100 px icon r is 35 px, while the top-left corner uses only 5 percent of the side.
    val r = w * 0.35f // corner radius
    return Path().apply {
        // Small top-left corner, large radius on the other three corners
        moveTo(w * 0.05f, 0f)
        lineTo(w - r, 0f)
        quadTo(w, 0f, w, r)
        lineTo(w, h - r)
        quadTo(w, h, w - r, h)
        lineTo(r, h)
        quadTo(0f, h, 0f, h - r)
        lineTo(0f, w * 0.05f)
        quadTo(0f, 0f, w * 0.05f, 0f)
        close()
    }
}

/**
 * Flattens the repeated points into x, y pairs such as [x0, y0, x1, y1, ...] and gives each vertex
 * its own rounding, with CENTER as the polygon centre.
 */
internal fun customPolygon(points: List<PNR>, reps: Int, mirroring: Boolean = false): RoundedPolygon {
    val repeated = doRepeat(points, reps, mirroring)
    val vertices = FloatArray(repeated.size*2) { i ->
        val p = repeated[i / 2]
        if (i % 2 == 0) p.position.x else p.position.y
    }
    val vertexRoundings = repeated.map { it.r }
    return RoundedPolygon(vertices, CornerRounding.Unrounded, vertexRoundings, CENTER.x, CENTER.y)
}

private fun doRepeat(points: List<PNR>, reps: Int, mirroring: Boolean): List<PNR> {
    if (mirroring) {
        val angles = points.map { angleOf(it.position - CENTER) }
        val radialDistances = points.map { (it.position - CENTER).getDistance() }
        // Mirroring splits the full turn into 2*reps sections, so reps 3 gives six sections of 60
        // degrees.
        val sections = reps * 2
        val sectionAngle = 360f / sections
        return (0 until sections).flatMap { i ->
            (points.indices).mapNotNull { idx ->
                // Odd sections run through the points in reverse to mirror them
                val ii = if (i % 2 == 0) idx else points.size - 1 - idx
                // In odd sections the first input point comes last and is skipped, so even
                // sections emit every point and odd sections emit one fewer.
                if (ii > 0 || i % 2 == 0) {
                    val angle =
                        if (i % 2 == 0) angles[ii] else (sectionAngle - angles[ii]) + angles[0]*2
                    val angleRad = ((i * sectionAngle) + angle) / 360f * 2f * Math.PI.toFloat()
                    val x = cos(angleRad.toDouble()).toFloat() * radialDistances[ii]
                    val y = sin(angleRad.toDouble()).toFloat() * radialDistances[ii]
                    PNR(Offset(x, y) + CENTER, points[ii].r)
                } else null
            }
        }
    } else {
        // Without mirroring, each copy is the whole list rotated by copy * 360 / reps, where the
        // copy number comes from integer division. With 3 points and reps 4, i = 5 is point 2 of
        // copy 1, turned 90 degrees.
        return (0 until points.size * reps).map { i ->
            val idx = i % points.size
            PNR(
                position = rotatePoint(points[idx].position, i / points.size * 360f / reps),
                r = points[idx].r
            )
        }
    }
}

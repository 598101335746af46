/*
 * Fades, desaturates and slightly shrinks a composable as a progress value goes from 0 to 1. The
 * public modifier chains two steps: a graphics layer that scales the node, and a cached draw step
 * that renders the content through an offscreen layer. That layer's paint carries a saturation
 * colour filter and a reduced alpha. Both helpers get the same clamped progress, so scale, colour
 * and opacity move together.
 */
package com.welrovan.hype.presentation.drawer2

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.util.lerp

fun Modifier.deEmphasize(progress: Float): Modifier {
    // At 0.001 or below, both layers are skipped and the modifier chain is returned unchanged, so
    // content at rest pays no offscreen-layer cost.
    if (progress <= 0.001f) return this
    val p = progress.coerceIn(0f, 1f)
    return this
        .graphicsLayer { applyDeEmphasizeScale(p, this) }
        .drawWithCache { createDeEmphasizeLayer(p, this) }
}

private fun applyDeEmphasizeScale(progress: Float, scope: GraphicsLayerScope) {
    // Example: progress 0.5 gives scale 0.98, and progress 1 gives the minimum of 0.96.
    val s = lerp(1f, 0.96f, progress)
    scope.scaleX = s
    scope.scaleY = s
}

// Draws the content into a layer filtered by the given paint.
private fun drawDeEmphasizedContent(paint: Paint, scope: ContentDrawScope) {
    val canvas = scope.drawContext.canvas
    val size = scope.size
    val initialRect = Rect(Offset.Zero, size)
    // saveLayer sends everything drawn until restore through the paint, so the colour filter and
    // alpha apply to the content as a whole rather than to each draw call.
    canvas.saveLayer(initialRect, paint)
    scope.drawContent()
    scope.drawContext.canvas.restore()
}

// Desaturates and fades the content as progress grows.
private fun createDeEmphasizeLayer(progress: Float, density: CacheDrawScope): DrawResult {
    val matrix = ColorMatrix()
    // Saturation 1 keeps the colours and 0 is full greyscale, so progress 1 yields grey content at
    // 0.35 alpha.
    matrix.setToSaturation(1f - progress)
    val paint = Paint()
    val filter = ColorFilter.colorMatrix(matrix)
    paint.colorFilter = filter
    paint.alpha = lerp(1f, 0.35f, progress)
    return density.onDrawWithContent { drawDeEmphasizedContent(paint, this) }
}

/*
 * Draws a bordered box at a caller-held size, with drag handles on its end and bottom edges, and
 * reports each resize back through onResize. The public function opens a full-size
 * BoxWithConstraints so the content can read the parent's available space. The content then caps
 * the caller's limits by that space and draws one or both handles. Each drag delta goes to
 * onHorizontalDrag or onVerticalDrag, which compute a clamped new size. The caller owns width and
 * height and must pass the reported values back in, since the box only ever draws at the size it
 * is given.
 */
package com.welrovan.hype.components.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R

/**
 * A box of the given size, outlined in the primary colour, with drag handles on its end edge
 * (width) and bottom edge (height). Defaults: axis Both, alignment TopCenter, minimums 0,
 * maximums unbounded, and a no-op stop callback.
 */
@Composable
fun DragResizeHandle(
    axis: ResizeAxis? = ResizeAxis.Both,
    alignment: Alignment = Alignment.TopCenter,
    minWidth: Dp = 0.dp,
    minHeight: Dp = 0.dp,
    maxWidth: Dp = Dp.Infinity,
    maxHeight: Dp = Dp.Infinity,
    width: Dp,
    height: Dp,
    onResize: (Dp, Dp) -> Unit,
    onResizeStopped: () -> Unit = {},
) {
    // fillMaxSize makes the measured constraints span the whole parent, and the function's own
    // maxWidth and maxHeight parameters, not the scope's, are what get passed here.
    BoxWithConstraints(Modifier.fillMaxSize()) {
        DragResizeHandleContent(
            maxWidth, maxHeight, minWidth, minHeight, width, height, alignment, axis, onResize,
            onResizeStopped,
        )
    }
}

@Composable
private fun BoxWithConstraintsScope.DragResizeHandleContent(
    maxWidth: Dp,
    maxHeight: Dp,
    minWidth: Dp,
    minHeight: Dp,
    width: Dp,
    height: Dp,
    alignment: Alignment,
    axis: ResizeAxis?,
    onResize: (Dp, Dp) -> Unit,
    onResizeStopped: () -> Unit,
) {
    // The parameters shadow the scope's maxWidth and maxHeight, so the explicit this reads the
    // measured constraint instead.
    val constraintWidth = this.maxWidth
    val constraintHeight = this.maxHeight
    // A finite limit only applies when it is tighter than the available space.
    val boxMaxWidth = if (maxWidth != Dp.Infinity && !(maxWidth > constraintWidth)) maxWidth else constraintWidth
    val boxMaxHeight = if (maxHeight != Dp.Infinity && !(maxHeight > constraintHeight)) maxHeight else constraintHeight
    // coerceIn throws when its minimum exceeds its maximum, so the minimum is lowered to fit, e.g.
    // minWidth 400dp with boxMaxWidth 300dp becomes 300dp.
    val clampedMinWidth = if (minWidth > boxMaxWidth) boxMaxWidth else minWidth
    val clampedMinHeight = if (minHeight > boxMaxHeight) boxMaxHeight else minHeight
    val density = LocalDensity.current
    val hapticFeedback = LocalHapticFeedback.current
    val colors = MaterialTheme.colorScheme
    Box(
        Modifier
            .align(alignment)
            .width(width.coerceIn(clampedMinWidth, boxMaxWidth))
            .height(height.coerceIn(clampedMinHeight, boxMaxHeight))
            .border(1.dp, colors.primary, MaterialTheme.shapes.medium)
    ) {
        // A null axis matches neither branch, so no handle is shown at all.
        if (axis == ResizeAxis.Both || axis == ResizeAxis.Horizontal) {
            // Each delta is added to the width passed in, so growth only accumulates if the caller
            // feeds the reported width back before the next delta.
            val state = rememberDraggableState { delta ->
                onHorizontalDrag(alignment, width, density, clampedMinWidth, boxMaxWidth, hapticFeedback, onResize, height, delta)
            }
            // A 96dp target shifted right by 48dp sits centred on the box's end edge, half inside
            // and half outside.
            Box(
                Modifier
                    .align(Alignment.CenterEnd)
                    .offset(x = 48.dp)
                    .size(96.dp)
                    // The stop handler ignores the end velocity it receives.
                    .draggable(state, Orientation.Horizontal, onDragStopped = { onResizeStopped() })
            ) {
                // The icon is drawn rotated for the horizontal handle.
                Icon(
                    painterResource(R.drawable.height), null,
                    Modifier.align(Alignment.Center).size(36.dp).background(colors.primary, CircleShape).padding(7.dp).rotate(90f),
                    tint = colors.onPrimary
                )
            }
        }
        if (axis == ResizeAxis.Both || axis == ResizeAxis.Vertical) {
            // The vertical handle mirrors the horizontal one, swapping width for height and
            // CenterEnd for BottomCenter. Its icon is not rotated.
            val state = rememberDraggableState { delta ->
                onVerticalDrag(alignment, height, density, clampedMinHeight, boxMaxHeight, hapticFeedback, onResize, width, delta)
            }
            // Shifted down by 48dp, the 96dp target sits centred on the bottom edge.
            Box(
                Modifier
                    .align(Alignment.BottomCenter)
                    .offset(y = 48.dp)
                    .size(96.dp)
                    .draggable(state, Orientation.Vertical, onDragStopped = { onResizeStopped() })
            ) {
                Icon(
                    painterResource(R.drawable.height), null,
                    Modifier.align(Alignment.Center).size(36.dp).background(colors.primary, CircleShape).padding(7.dp),
                    tint = colors.onPrimary
                )
            }
        }
    }
}

/**
 * Converts a horizontal pixel delta to dp and adds it to the width. With centred alignments the
 * box grows on both sides, so doubling keeps the dragged edge under the finger. Example at density
 * 2 with TopCenter: 10px becomes 20px, which is 10dp, so 100dp becomes 110dp, then clamped to the
 * bounds.
 */
private fun onHorizontalDrag(
    alignment: Alignment,
    width: Dp,
    density: Density,
    minWidth: Dp,
    maxWidth: Dp,
    hapticFeedback: HapticFeedback,
    onResize: (Dp, Dp) -> Unit,
    height: Dp,
    delta: Float,
) {
    // Alignments centred horizontally count the drag twice.
    val newWidth = (with(density) {
        (if (alignment == Alignment.Center || alignment == Alignment.TopCenter || alignment == Alignment.BottomCenter) delta * 2.0f else delta).toDp()
    } + width).coerceIn(minWidth, maxWidth)
    // Fires only on the step that first reaches the maximum. Going from 290dp to 300dp with a
    // 300dp maximum gives a tick, but further drags starting at 300dp do not.
    if (newWidth == maxWidth && width != maxWidth) {
        hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
    }
    // Height is passed through unchanged, so onResize always receives both dimensions.
    onResize(newWidth, height)
}

/**
 * Mirrors onHorizontalDrag for height. Here the doubling applies to alignments centred vertically,
 * e.g. Center turns 10px at density 2 into 10dp.
 */
private fun onVerticalDrag(
    alignment: Alignment,
    height: Dp,
    density: Density,
    minHeight: Dp,
    maxHeight: Dp,
    hapticFeedback: HapticFeedback,
    onResize: (Dp, Dp) -> Unit,
    width: Dp,
    delta: Float,
) {
    // Alignments centred vertically count the drag twice.
    val newHeight = (with(density) {
        (if (alignment == Alignment.Center || alignment == Alignment.CenterStart || alignment == Alignment.CenterEnd) delta * 2.0f else delta).toDp()
    } + height).coerceIn(minHeight, maxHeight)
    // As with width, the tick fires only when the height first lands on the maximum.
    if (newHeight == maxHeight && height != maxHeight) {
        hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
    }
    onResize(width, newHeight)
}

/*
 * Moves a home element by dragging, keeping its position in caller-owned float states while the
 * finger moves and reporting it through onPositionChanged only when the gesture ends. Each drag
 * step passes the raw pointer delta and the current rotation through transformHandleDelta, adds
 * the result to the offsets and runs the sum through clampPosition. The end step runs the stored
 * offset through clampPosition and then applyGridSnap before writing it back. A cancel puts the
 * offsets back to the element's positionX and positionY, and isDragging is set on start and
 * cleared on end or cancel.
 */
package com.welrovan.hype.presentation.home.components

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import com.welrovan.hype.data.room.model.HomeElementEntity

internal class DragGestureHandler(
    private val onSelect: () -> Unit,
    private val isDragging: MutableState<Boolean>,
    private val onPositionChanged: (Float, Float) -> Unit,
    private val localOffsetX: MutableFloatState,
    private val localOffsetY: MutableFloatState,
    private val screenBounds: ScreenBounds,
    private val extraWidth: Float,
    private val extraHeight: Float,
    private val localWidth: MutableFloatState,
    private val localHeight: MutableFloatState,
    private val gridEnabled: Boolean,
    private val gridConfig: GridConfig,
    private val currentElement: State<HomeElementEntity>,
    private val localRotation: MutableFloatState
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // detectDragGestures takes start, end, cancel and drag callbacks in that order, so the
        // second lambda is the end path and the third the cancel path.
        detectDragGestures(
            { offset -> onDragStart(onSelect, isDragging, offset) },
            {
                // The offset goes through clampPosition again at the end even though each step
                // already did so, and only that clamped pair is handed to applyGridSnap.
                val clamped = clampPosition(
                    screenBounds,
                    extraWidth,
                    extraHeight,
                    localWidth,
                    localHeight,
                    localOffsetX.value,
                    localOffsetY.value
                )
                val snapped = applyGridSnap(
                    gridEnabled,
                    screenBounds,
                    gridConfig,
                    localWidth,
                    localHeight,
                    clamped.first,
                    clamped.second
                )
                val x = snapped.first
                val y = snapped.second
                localOffsetX.value = x
                localOffsetY.value = y
                // The caller is told the final position before isDragging is cleared, so anything
                // reading the flag during this callback still sees the drag as active.
                onPositionChanged(x, y)
                isDragging.value = false
            },
            { onDragCancel(isDragging, currentElement, localOffsetX, localOffsetY) }
        ) { change, dragAmount ->
            onDragDelta(
                localRotation,
                localOffsetX,
                localOffsetY,
                screenBounds,
                extraWidth,
                extraHeight,
                localWidth,
                localHeight,
                change,
                dragAmount
            )
        }
    }

    companion object {
        fun onDragStart(
            onSelect: () -> Unit,
            isDragging: MutableState<Boolean>,
            offset: Offset
        ) {
            isDragging.value = true
            onSelect()
        }

        private fun onDragCancel(
            isDragging: MutableState<Boolean>,
            currentElement: State<HomeElementEntity>,
            localOffsetX: MutableFloatState,
            localOffsetY: MutableFloatState
        ) {
            // Only an active drag is rolled back; with the flag already false, the offsets keep
            // whatever values they hold.
            if (isDragging.value) {
                isDragging.value = false
                localOffsetX.value = currentElement.value.positionX
                localOffsetY.value = currentElement.value.positionY
            }
        }

        private fun onDragDelta(
            localRotation: MutableFloatState,
            localOffsetX: MutableFloatState,
            localOffsetY: MutableFloatState,
            screenBounds: ScreenBounds,
            extraWidth: Float,
            extraHeight: Float,
            localWidth: MutableFloatState,
            localHeight: MutableFloatState,
            change: PointerInputChange,
            dragAmount: Offset
        ) {
            // Consuming marks the event as used, so parent or sibling gesture detectors that check
            // for consumption skip this movement.
            change.consume()
            // The drag delta and the current rotation go through transformHandleDelta, and its
            // pair is added to the offsets as x then y.
            val delta = transformHandleDelta(
                dragAmount.x,
                dragAmount.y,
                localRotation.value
            )
            val dx = delta.first
            val dy = delta.second
            val clamped = clampPosition(
                screenBounds,
                extraWidth,
                extraHeight,
                localWidth,
                localHeight,
                localOffsetX.value + dx,
                localOffsetY.value + dy
            )
            val x = clamped.first
            val y = clamped.second
            localOffsetX.value = x
            localOffsetY.value = y
        }
    }
}

/*
 * Resizes a home element by dragging a handle, changing caller-owned width and height states on
 * each drag step and reporting the size through onSizeChanged when the gesture ends. Each step
 * turns the pointer delta into width and height changes via transformHandleDelta with the current
 * rotation, then bounds them by the element's minimums and a share of the screen size. The end
 * step passes the size through applyGridSnapSize, writes it back and notifies the caller. A cancel
 * restores the width and height held by currentElement, and isResizing marks the gesture as active
 * between start and end or cancel.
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

internal class ResizeGestureHandler(
    private val onSelect: () -> Unit,
    private val isResizing: MutableState<Boolean>,
    private val onSizeChanged: (Float, Float) -> Unit,
    private val localWidth: MutableFloatState,
    private val localHeight: MutableFloatState,
    private val gridEnabled: Boolean,
    private val element: HomeElementEntity,
    private val screenBounds: ScreenBounds,
    private val gridConfig: GridConfig,
    private val currentElement: State<HomeElementEntity>,
    private val localRotation: MutableFloatState
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectDragGestures(
            { offset -> onResizeStart(onSelect, isResizing, offset) },
            {
                // The size is snapped only at the end, so the states hold unsnapped values while
                // the drag is in progress.
                val snapped = applyGridSnapSize(
                    gridEnabled,
                    element,
                    screenBounds,
                    gridConfig,
                    localWidth.value,
                    localHeight.value
                )
                val width = snapped.first
                val height = snapped.second
                localWidth.value = width
                localHeight.value = height
                onSizeChanged(width, height)
                isResizing.value = false
            },
            { onResizeFinished(isResizing, currentElement, localWidth, localHeight) }
        ) { change, dragAmount ->
            onResizeDrag(
                element,
                screenBounds,
                localRotation,
                localWidth,
                localHeight,
                change,
                dragAmount
            )
        }
    }

    companion object {
        fun onResizeStart(
            onSelect: () -> Unit,
            isResizing: MutableState<Boolean>,
            offset: Offset
        ) {
            isResizing.value = true
            onSelect()
        }

        private fun onResizeFinished(
            isResizing: MutableState<Boolean>,
            currentElement: State<HomeElementEntity>,
            localWidth: MutableFloatState,
            localHeight: MutableFloatState
        ) {
            if (isResizing.value) {
                isResizing.value = false
                localWidth.value = currentElement.value.width
                localHeight.value = currentElement.value.height
            }
        }

        private fun onResizeDrag(
            element: HomeElementEntity,
            screenBounds: ScreenBounds,
            localRotation: MutableFloatState,
            localWidth: MutableFloatState,
            localHeight: MutableFloatState,
            change: PointerInputChange,
            dragAmount: Offset
        ) {
            change.consume()
            val delta = transformHandleDelta(
                dragAmount.x,
                dragAmount.y,
                localRotation.value
            )
            val deltaWidth = delta.first
            val deltaHeight = delta.second
            // Bound to screen width/height and minimums
            var newWidth = localWidth.value + deltaWidth
            val minWidth = element.minWidth
            // The minimum is applied before the maximum, so if minWidth exceeds 95% of the screen
            // width, the maximum wins.
            if (newWidth < minWidth) {
                newWidth = minWidth
            }
            // Example: a 1000 px wide screen caps width at 950; a width of 900 plus a delta of 80
            // gives 980, which is stored as 950.
            val maxWidth = screenBounds.screenWidth * 0.95f
            localWidth.value = if (newWidth > maxWidth) maxWidth else newWidth
            var newHeight = localHeight.value + deltaHeight
            val minHeight = element.minHeight
            if (newHeight < minHeight) {
                newHeight = minHeight
            }
            // Height is capped at 80% of screen height, so 1600 gives 1280, a tighter share than
            // the width cap.
            val maxHeight = screenBounds.screenHeight * 0.8f
            localHeight.value = if (newHeight > maxHeight) maxHeight else newHeight
        }
    }
}

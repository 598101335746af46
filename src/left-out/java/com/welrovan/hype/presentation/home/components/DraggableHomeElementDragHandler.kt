/*
 * Turns a long press followed by a drag into live position updates for a home element, and commits
 * a new position only once the pointer has travelled far enough. Shared Compose states hold the
 * element's local offset, size and rotation. The drag callback moves the offset on each step. The
 * end callback then either restores the stored position or commits a clamped, grid-snapped one
 * through onPositionChanged. longPressDetected and isDragging are also read by the
 * release-watching handlers, so both end and cancel clear them.
 */
package com.welrovan.hype.presentation.home.components

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Drives the widget drag gesture, emitting position updates and snapping behaviour.
 *
 * The total drag distance is tracked per gesture so that movements below the
 * threshold leave the element at its stored position.
 */
internal class DraggableHomeElementDragHandler(
    private val onLongPressHold: (() -> Unit)?,
    private val onSelect: () -> Unit,
    private val hapticFeedback: HapticFeedback,
    private val onDragPositionUpdate: ((Int, Float, Float, Boolean) -> Unit)?,
    private val longPressDetected: MutableState<Boolean>,
    private val currentElement: State<HomeElement>,
    private val localOffsetX: MutableFloatState,
    private val localWidth: MutableFloatState,
    private val localOffsetY: MutableFloatState,
    private val localHeight: MutableFloatState,
    private val onPositionChanged: (Float, Float) -> Unit,
    private val onDirectDragStateChanged: ((Boolean) -> Unit)?,
    private val isDragging: MutableState<Boolean>,
    private val screenBounds: ScreenBounds,
    private val extraWidth: Float,
    private val extraHeight: Float,
    private val gridEnabled: Boolean,
    private val gridConfig: GridConfig,
    private val onActualDragStarted: (() -> Unit)?,
    private val localRotation: MutableFloatState,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Threshold of 20 px compared against the summed length of every step, not the net
        // displacement; moving 15 px right then 10 px back totals 25 and counts as a drag.
        val dragThresholdPx = 20f
        // Lives for the whole pointer input session rather than one gesture, which is why
        // onDragStart resets it.
        var totalDragDistance = 0f

        detectDragGesturesAfterLongPress(
            onDragStart = {
                // reset drag distance per gesture
                totalDragDistance = 0f
                longPressDetected.value = true
                onLongPressHold?.invoke()
                onSelect()
                hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                onDragPositionUpdate?.let { callback ->
                    val element = currentElement.value
                    // Center is the offset plus half the size; offset 100 with width 80 reports
                    // 140.
                    val centerX = localOffsetX.floatValue + localWidth.floatValue / 2
                    val centerY = localOffsetY.floatValue + localHeight.floatValue / 2
                    callback(element.id, centerX, centerY, true)
                }
            },
            onDragEnd = {
                longPressDetected.value = false

                // Only perform position change if drag exceeded threshold
                if (totalDragDistance < dragThresholdPx) {
                    // Drag didn't move enough, don't change position
                    isDragging.value = false
                    // Below the threshold, the small moves already applied by the step callback
                    // are discarded by restoring the stored positionX and positionY, and listeners
                    // get a stop report with zero coordinates.
                    localOffsetX.floatValue = currentElement.value.positionX
                    localOffsetY.floatValue = currentElement.value.positionY
                    onDragPositionUpdate?.invoke(
                        currentElement.value.id,
                        0f,
                        0f,
                        false,
                    )
                } else {
                    // Drag exceeded threshold, perform the position change
                    val clampResult = clampPosition(
                        bounds = screenBounds,
                        extraWidth = extraWidth,
                        extraHeight = extraHeight,
                        width = localWidth,
                        height = localHeight,
                        rawX = localOffsetX.floatValue,
                        rawY = localOffsetY.floatValue,
                    )
                    // Snapping runs only here, on the clamped result, so during the drag the
                    // element follows the pointer without snapping.
                    val snappedPosition = applyGridSnap(
                        enabled = gridEnabled,
                        bounds = screenBounds,
                        config = gridConfig,
                        width = localWidth,
                        height = localHeight,
                        rawX = clampResult.first,
                        rawY = clampResult.second,
                    )
                    localOffsetX.floatValue = snappedPosition.first
                    localOffsetY.floatValue = snappedPosition.second
                    // Only this branch commits a position; per-step moves change local state
                    // alone.
                    onPositionChanged(snappedPosition.first, snappedPosition.second)
                    isDragging.value = false
                }
                onDirectDragStateChanged?.invoke(false)
            },
            onDragCancel = {
                longPressDetected.value = false
                if (isDragging.value) {
                    // Restoring happens only if the threshold was crossed; a cancelled long press
                    // that never started dragging just clears longPressDetected.
                    isDragging.value = false
                    localOffsetX.floatValue = currentElement.value.positionX
                    localOffsetY.floatValue = currentElement.value.positionY
                    onDragPositionUpdate?.invoke(
                        currentElement.value.id,
                        0f,
                        0f,
                        false,
                    )
                    onDirectDragStateChanged?.invoke(false)
                }
            },
        ) { change, dragAmount ->
            change.consume()
            // getDistance is the Euclidean length of this step's delta, so the total only grows.
            val newDistance = totalDragDistance + dragAmount.getDistance()

            // Check if we just crossed the threshold
            if (totalDragDistance < dragThresholdPx && newDistance >= dragThresholdPx) {
                // Threshold just exceeded - activate drag-related callbacks
                isDragging.value = true
                // Because the total only grows until the next start, this crossing check fires at
                // most once per gesture, pairing with the false sent on end or cancel.
                onDirectDragStateChanged?.invoke(true)
                onActualDragStarted?.invoke()
            }

            totalDragDistance = newDistance

            // The raw pointer delta and the current rotation go through transformHandleDelta, and
            // its first and second values are added to the x and y offsets.
            val transformedDelta = transformHandleDelta(dragAmount.x, dragAmount.y, localRotation.floatValue)
            val targetX = localOffsetX.floatValue + transformedDelta.first
            val targetY = localOffsetY.floatValue + transformedDelta.second

            // Every step is clamped using the screen bounds plus extraWidth and extraHeight, so
            // the offset never holds an unclamped target.
            val clampResult = clampPosition(
                bounds = screenBounds,
                extraWidth = extraWidth,
                extraHeight = extraHeight,
                width = localWidth,
                height = localHeight,
                rawX = targetX,
                rawY = targetY,
            )

            localOffsetX.floatValue = clampResult.first
            localOffsetY.floatValue = clampResult.second

            // The reported center uses the clamped offset, not the raw target.
            onDragPositionUpdate?.let { callback ->
                val element = currentElement.value
                val centerX = localOffsetX.floatValue + localWidth.floatValue / 2
                val centerY = localOffsetY.floatValue + localHeight.floatValue / 2
                callback(element.id, centerX, centerY, true)
            }
        }
    }
}

/*
 * Rotates a home element by horizontal dragging, updating a caller-owned rotation state on each
 * step and reporting it through onRotationChanged at the end. The end step first passes the angle
 * through snapRotation and stores the result. A cancel restores the element's stored rotation if
 * the gesture was active, and isRotating is set on start and cleared on end or cancel.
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

internal class RotationGestureHandler(
    private val onSelect: () -> Unit,
    private val isRotating: MutableState<Boolean>,
    private val onRotationChanged: (Float) -> Unit,
    private val localRotation: MutableFloatState,
    private val currentElement: State<HomeElementEntity>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectDragGestures(
            { offset -> onRotationStart(onSelect, isRotating, offset) },
            { onRotationEnd(onRotationChanged, localRotation, isRotating) },
            { onRotationCancel(isRotating, currentElement, localRotation) }
        ) { change, dragAmount ->
            onRotationDelta(
                localRotation,
                change,
                dragAmount
            )
        }
    }

    companion object {
        fun onRotationStart(
            onSelect: () -> Unit,
            isRotating: MutableState<Boolean>,
            offset: Offset
        ) {
            isRotating.value = true
            onSelect()
        }

        private fun onRotationEnd(
            onRotationChanged: (Float) -> Unit,
            localRotation: MutableFloatState,
            isRotating: MutableState<Boolean>
        ) {
            // The snapped angle is stored locally and sent to the caller, so both hold the same
            // value.
            val snapped = snapRotation(localRotation.value)
            localRotation.value = snapped
            onRotationChanged(snapped)
            isRotating.value = false
        }

        private fun onRotationCancel(
            isRotating: MutableState<Boolean>,
            currentElement: State<HomeElementEntity>,
            localRotation: MutableFloatState
        ) {
            // Only an active rotation is rolled back to currentElement's rotation.
            if (isRotating.value) {
                isRotating.value = false
                localRotation.value = currentElement.value.rotation
            }
        }

        private fun onRotationDelta(
            localRotation: MutableFloatState,
            change: PointerInputChange,
            dragAmount: Offset
        ) {
            change.consume()
            val current = localRotation.value
            // Simple angle based on horizontal drag (reduced sensitivity)
            localRotation.value = current + (dragAmount.x * 0.3f)
            // Each step adds 0.3 degrees per pixel of horizontal movement and ignores vertical
            // movement; the loops keep the angle within -180 to 180, so 170 plus a 100 px drag
            // gives 200, which becomes -160.
            while (localRotation.value > 180f) {
                localRotation.value -= 360f
            }
            while (localRotation.value < -180f) {
                localRotation.value += 360f
            }
        }
    }
}

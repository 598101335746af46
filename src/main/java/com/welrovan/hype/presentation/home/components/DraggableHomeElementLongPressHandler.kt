package com.welrovan.hype.presentation.home.components

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Consumes the first down of each gesture and, when a long press was detected
 * without turning into a drag, the following up event so click handlers do not fire.
 */
internal class DraggableHomeElementLongPressHandler(
    private val longPressDetected: MutableState<Boolean>,
    private val isDragging: MutableState<Boolean>,
) : PointerInputEventHandler {
    /**
     * Runs for every gesture on this element and only blocks the release of a long press that
     * never became a drag.
     */
    override suspend fun PointerInputScope.invoke() {
        awaitEachGesture {
            // Wait for the initial touch and consume it
            awaitFirstDown(requireUnconsumed = false).consume()

            // Wait for pointer to be released, observed in the initial pass
            val upEvent = waitForUpOrCancellation(pass = PointerEventPass.Initial)

            // If long press was detected and we got an up event, consume it to prevent click handlers
            if (upEvent != null && longPressDetected.value && !isDragging.value) {
                // A cancelled gesture gives a null upEvent and needs nothing. Both flags are read
                // at release time, after the drag handler has set them.
                upEvent.consume()
            }
        }
    }
}

/*
 * For each gesture, consumes the first down even if it is already consumed, then waits for the
 * release in the Initial pass so the up is seen before other handlers.
 */
package com.welrovan.hype.presentation.home.components

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Watches for release events following a long-press, consuming them to avoid click handlers.
 */
internal class DraggableHomeElementReleaseWatcher(
    private val longPressDetected: MutableState<Boolean>,
    private val isDragging: MutableState<Boolean>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        awaitEachGesture {
            awaitFirstDown(requireUnconsumed = false).consume()
            val upEvent = waitForUpOrCancellation(pass = PointerEventPass.Initial)
            // A null result means cancellation and is ignored; consuming the up after a long press
            // that never turned into a drag stops clicks.
            if (upEvent != null && longPressDetected.value && !isDragging.value) {
                upEvent.consume()
            }
        }
    }
}

/*
 * Reacts to a press held long enough to count as a long press: it raises longPressDetected, runs
 * the optional onLongPressHold callback and plays long-press haptic feedback. Releasing or
 * cancelling clears the flag, and drag movement after the long press is consumed.
 */
package com.welrovan.hype.presentation.home.components

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class LongPressHoldHandler(
    private val onLongPressHold: (() -> Unit)?,
    private val hapticFeedback: HapticFeedback,
    private val longPressDetected: MutableState<Boolean>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectDragGesturesAfterLongPress(
            { offset -> onLongPressStart(onLongPressHold, hapticFeedback, longPressDetected, offset) },
            { onLongPressRelease(longPressDetected) },
            { onLongPressCancel(longPressDetected) },
            { change, _ -> change.consume() }
        )
    }

    companion object {
        fun onLongPressStart(
            onLongPressHold: (() -> Unit)?,
            hapticFeedback: HapticFeedback,
            longPressDetected: MutableState<Boolean>,
            offset: Offset
        ) {
            longPressDetected.value = true
            // A null callback is skipped, but the flag is still set and the haptic feedback still
            // plays; the callback runs before the vibration.
            onLongPressHold?.invoke()
            hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
        }

        private fun onLongPressRelease(longPressDetected: MutableState<Boolean>) {
            // Release and cancel both only reset the flag; neither calls back to the caller.
            longPressDetected.value = false
        }

        private fun onLongPressCancel(longPressDetected: MutableState<Boolean>) {
            longPressDetected.value = false
        }
    }
}

/*
 * Builds a pointer handler that maps the horizontal touch position on the track to a playback
 * position in seconds. It updates the shared slider value as the finger moves and seeks the
 * session when the finger lifts. isDragging is true only from the first touch until release.
 */
package com.welrovan.hype.presentation.phiWidgets.music

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler

internal fun sliderDragHandler(
    totalSeconds: Float,
    sessionData: MediaSessionData,
    isDragging: MutableState<Boolean>,
    trackWidth: MutableIntState,
    sliderValue: MutableFloatState
): PointerInputEventHandler = PointerInputEventHandler {
    awaitEachGesture {
        val down = awaitFirstDown()
        isDragging.value = true

        // Position is a fraction of the measured track width, clamped to 0..1 and scaled by the
        // duration: x=150 on a 300-pixel track with 200 seconds gives 100.
        val downProgress = down.position.x / trackWidth.intValue.toFloat()
        sliderValue.floatValue = downProgress.coerceIn(0f, 1f) * totalSeconds

        var activePointer = down
        // Follow the first pointer until it is lifted, then seek to the chosen position.
        do {
            val event = awaitPointerEvent()
            val dragEvent = event.changes.find { it.id == activePointer.id }
            if (dragEvent != null && dragEvent.pressed) {
                dragEvent.consume()
                val progressF = dragEvent.position.x / trackWidth.intValue.toFloat()
                sliderValue.floatValue = progressF.coerceIn(0f, 1f) * totalSeconds
            }
        } while (dragEvent?.pressed == true)

        isDragging.value = false
        // The slider value is in seconds, so 100 becomes a 100000 ms seek; a plain tap with no
        // movement also seeks.
        val targetMs = (sliderValue.floatValue * 1000).toLong()
        MusicControllerManager.seekTo(sessionData, targetMs)
    }
}

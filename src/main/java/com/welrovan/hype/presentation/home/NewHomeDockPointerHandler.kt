/*
 * Lets the user drag a floating toolbar and, on release, docks it to the nearer side of the
 * screen. Drag start marks the dock state floating, and each drag delta moves both offset
 * animatables. Drag end picks a side and springs only the horizontal offset there, so the vertical
 * offset stays where the toolbar was dropped.
 */
package com.welrovan.hype.presentation.home

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NewHomeDockPointerHandler(private val dockState: MutableState<String>, private val coroutineScope: CoroutineScope, private val toolbarOffsetX: Animatable<Float, AnimationVector1D>, private val screenWidthPx: Float, private val toolbarSize: MutableState<IntSize>, private val toolbarOffsetY: Animatable<Float, AnimationVector1D>) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectDragGestures(onDragStart = { dockState.value = "floating" }, onDragEnd = {
            // Snap the toolbar to the nearer screen edge
            coroutineScope.launch {
                // Offsets act as the toolbar's centre. On a 1080 px screen with a 200 px toolbar,
                // an x of 400 is under 540, so the toolbar docks left at 100; otherwise it docks
                // right at 980.
                val targetX = if (toolbarOffsetX.value < screenWidthPx / 2f) {
                    dockState.value = "left"
                    toolbarSize.value.width / 2f
                } else {
                    dockState.value = "right"
                    screenWidthPx - toolbarSize.value.width / 2f
                }
                toolbarOffsetX.animateTo(targetX, spring(0.7f, 250f))
            }
        }, onDrag = { change, dragAmount ->
            change.consume()
            coroutineScope.launch {
                toolbarOffsetX.snapTo(toolbarOffsetX.value + dragAmount.x)
                toolbarOffsetY.snapTo(toolbarOffsetY.value + dragAmount.y)
            }
        })
    }
}

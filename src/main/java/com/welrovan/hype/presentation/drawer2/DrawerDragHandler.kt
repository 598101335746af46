/*
 * Turns vertical drags on the pager into drawer drag callbacks, keeping the running offset in the
 * shared pagerDragY state. Each gesture begins with that offset at zero and only starts counting
 * once the finger moves downward. When the gesture ends or is cancelled, the end callback fires if
 * the offset is still positive, and then the offset is zeroed again.
 */
package com.welrovan.hype.presentation.drawer2

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

private class DrawerDragHandler(
    private val pagerDragY: MutableState<Float>,
    private val onDrawerDragEnd: () -> Unit,
    private val onDrawerDrag: (Float) -> Unit,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectVerticalDragGestures(
            onDragStart = { resetPagerDragOffset(pagerDragY) },
            onDragEnd = { onDragStopped(onDrawerDragEnd, pagerDragY) },
            onDragCancel = { onDragReleased(onDrawerDragEnd, pagerDragY) },
            onVerticalDrag = { change, dragAmount ->
                onDragAccumulated(onDrawerDrag, pagerDragY, change, dragAmount)
            },
        )
    }

    private fun resetPagerDragOffset(pagerDragY: MutableState<Float>) {
        pagerDragY.value = 0f
    }

    private fun onDragStopped(
        onDrawerDragEnd: () -> Unit,
        pagerDragY: MutableState<Float>,
    ) {
        // The end and cancel paths behave the same way: the end callback fires only for a drag
        // that finished net downward, so a gesture that only moved upward never reaches it.
        if (pagerDragY.value > 0f) {
            onDrawerDragEnd()
        }
        pagerDragY.value = 0f
    }

    private fun onDragReleased(
        onDrawerDragEnd: () -> Unit,
        pagerDragY: MutableState<Float>,
    ) {
        if (pagerDragY.value > 0f) {
            onDrawerDragEnd()
        }
        pagerDragY.value = 0f
    }

    private fun onDragAccumulated(
        onDrawerDrag: (Float) -> Unit,
        pagerDragY: MutableState<Float>,
        change: androidx.compose.ui.input.pointer.PointerInputChange,
        dragAmount: Float,
    ) {
        // A first move upward, with a negative amount while the offset is zero, is ignored. Once
        // the offset is positive, upward moves are summed in as well. For example, amounts of 15
        // and then 10 give 25, which is past 20, so the drawer receives 20.
        if (pagerDragY.value > 0f || dragAmount > 0) {
            pagerDragY.value += dragAmount
            // Past a small threshold, forward the drag to the drawer at double speed.
            if (pagerDragY.value > 20f) {
                onDrawerDrag(dragAmount * 2)
            }
        }
    }
}

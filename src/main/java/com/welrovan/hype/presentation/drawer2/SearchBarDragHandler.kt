/*
 * Turns vertical drags on the search bar into a toggle of the shared moreExpanded state, summing
 * each movement into searchBarDragY. When the drag ends, the total decides the state and the
 * offset goes back to zero. A cancelled drag only zeroes the offset and leaves moreExpanded as it
 * was.
 */
package com.welrovan.hype.presentation.drawer2

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

private class SearchBarDragHandler(
    private val searchBarDragY: MutableState<Float>,
    private val moreExpanded: MutableState<Boolean>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectVerticalDragGestures(
            onDragEnd = { settleSearchBarDrag(searchBarDragY, moreExpanded) },
            onDragCancel = { resetDragOffset(searchBarDragY) },
            onVerticalDrag = { change, dragAmount ->
                accumulateDrag(searchBarDragY, change, dragAmount)
            },
        )
    }

    private fun settleSearchBarDrag(
        searchBarDragY: MutableState<Float>,
        moreExpanded: MutableState<Boolean>,
    ) {
        // Only a total beyond 50 in either direction decides. A total of -80, moving upward,
        // expands; +60 collapses; anything from -50 to 50 keeps the current value.
        when {
            searchBarDragY.value < -50f -> moreExpanded.value = true
            searchBarDragY.value > 50f -> moreExpanded.value = false
        }
        searchBarDragY.value = 0f
    }

    private fun accumulateDrag(
        searchBarDragY: MutableState<Float>,
        change: androidx.compose.ui.input.pointer.PointerInputChange,
        dragAmount: Float,
    ) {
        searchBarDragY.value += dragAmount
    }

    private fun resetDragOffset(searchBarDragY: MutableState<Float>) {
        searchBarDragY.value = 0f
    }
}

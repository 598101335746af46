package com.welrovan.hype.presentation.drawer2

import androidx.compose.runtime.mutableStateOf
import com.welrovan.hype.data.room.model.AppEntity
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect

/**
 * Holds the shared drag state for Drawer 2:
 * - Dragged app, drag window position, hand-off flag and drop zone bounds.
 */
class Drawer2DragState {
    /**
     * Compose state, so composables reading these getters recompose when a setter changes a value.
     */
    private val draggedAppState = mutableStateOf<AppEntity?>(null)
    private val dragWindowPosState = mutableStateOf(Offset.Zero)
    private val handedOffState = mutableStateOf(false)
    private val dropZoneBoundsState = mutableStateOf(Rect.Zero)

    val draggedApp: AppEntity? get() = draggedAppState.value
    val dragWindowPos: Offset get() = dragWindowPosState.value
    val handedOff: Boolean get() = handedOffState.value
    val isDragging: Boolean get() = draggedApp != null
    val dropZoneBounds: Rect get() = dropZoneBoundsState.value

    fun setDraggedApp(app: AppEntity?) { draggedAppState.value = app }
    fun setDragWindowPos(pos: Offset) { dragWindowPosState.value = pos }
    fun setHandedOff(value: Boolean) { handedOffState.value = value }
    fun setDropZoneBounds(bounds: Rect) { dropZoneBoundsState.value = bounds }
    /**
     * Clears only the app and hand-off flag; the last position and drop zone bounds are kept, and
     * isOverDropZone stays false until an app is set again.
     */
    fun reset() {
        draggedAppState.value = null
        handedOffState.value = false
    }

    /** True when the drag position is inside the reported drop zone; an unset (zero) zone never matches. */
    fun isOverDropZone(): Boolean {
        // After a hand-off the drop zone never matches, even while an app is still dragged.
        if (!isDragging || handedOff) return false
        val bounds = dropZoneBounds
        if (bounds == Rect.Zero) return false
        return bounds.contains(dragWindowPos)
    }
}

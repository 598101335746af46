package com.welrovan.hype.presentation.drawer2

import androidx.compose.runtime.mutableStateOf
import com.welrovan.hype.data.room.model.AppEntity
import unnamed.PackedFloats
import unnamed.Rect2

/**
 * Holds the shared drag state for Drawer 2:
 * - Dragged app, drag window position, hand-off flag and drop zone bounds.
 */
class Drawer2DragState {
    /**
     * Compose state, so composables reading these getters recompose when a setter changes a value.
     */
    private val draggedAppState = mutableStateOf<AppEntity?>(null)
    private val dragWindowPosState = mutableStateOf(PackedFloats(0L))
    private val handedOffState = mutableStateOf(false)
    private val dropZoneBoundsState = mutableStateOf(Rect2.Zero)

    val draggedApp: AppEntity? get() = draggedAppState.value
    val dragWindowPos: Long get() = dragWindowPosState.value.packedValue
    val handedOff: Boolean get() = handedOffState.value
    val isDragging: Boolean get() = draggedApp != null
    val dropZoneBounds: Rect2 get() = dropZoneBoundsState.value

    fun setDraggedApp(app: AppEntity?) { draggedAppState.value = app }
    fun setDragWindowPos(pos: Long) { dragWindowPosState.value = PackedFloats(pos) }
    fun setHandedOff(value: Boolean) { handedOffState.value = value }
    fun setDropZoneBounds(bounds: Rect2) { dropZoneBoundsState.value = bounds }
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
        if (bounds == Rect2.Zero) return false
        return bounds.contains(dragWindowPos)
    }
}

/*
 * Connects Compose pointer input to the radial launcher's long-press logic. For every gesture it
 * builds a new LongPressTrackingAction and passes on the same mutable states and callbacks it was
 * given. The tracking action, the reveal timer it starts and the composable that reads these
 * states therefore all read and write one shared set of centre, touch, layout, open and selection
 * values. The handler has no state of its own between gestures.
 */
package com.welrovan.hype.presentation.home.components.wheels

import android.view.View
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import com.welrovan.hype.data.room.model.AppEntity
import kotlinx.coroutines.CoroutineScope

/**
 * Pointer-input handler for the radial launcher: runs the long-press gesture
 * for every touch while enabled and there are favorite apps to show.
 */
internal class LongPressPointerHandler(
    private val enabled: Boolean,
    private val favoriteApps: List<AppEntity>,
    private val coroutineScope: CoroutineScope,
    private val editButtonIndex: Int,
    private val showEditButton: Boolean,
    private val onEditClick: () -> Unit,
    private val onAppLaunch: (String) -> Unit,
    private val view: View,
    private val radiusPx: Float,
    private val iconSizePx: Float,
    private val totalItems: Int,
    private val centerX: MutableFloatState,
    private val centerY: MutableFloatState,
    private val touchX: MutableFloatState,
    private val touchY: MutableFloatState,
    private val containerWidth: MutableFloatState,
    private val containerHeight: MutableFloatState,
    private val iconPositions: MutableState<List<Offset>>,
    private val isOpen: MutableState<Boolean>,
    private val selectedIndex: MutableIntState,
) : PointerInputEventHandler {
    /**
     * Runs as the body of a pointer-input block, with PointerInputScope as receiver, so it can
     * await gestures.
     */
    override suspend fun PointerInputScope.invoke() {
        // When disabled or with no favourite apps, it returns without awaiting any gesture.
        // Touches then never open the wheel.
        if (!enabled || favoriteApps.isEmpty()) return
        // awaitEachGesture runs the block once per gesture. Before it starts the next one, it
        // waits until every pointer is up, including after the tracking loop breaks out early.
        awaitEachGesture {
            // with(...) makes the new action the dispatch receiver. The awaitEachGesture scope
            // supplies the AwaitPointerEventScope receiver that the action's member extension
            // run() needs. A fresh action per gesture keeps one gesture's timer and flags apart
            // from the next.
            with(
                LongPressTrackingAction(
                    coroutineScope = coroutineScope,
                    editButtonIndex = editButtonIndex,
                    showEditButton = showEditButton,
                    favoriteApps = favoriteApps,
                    onEditClick = onEditClick,
                    onAppLaunch = onAppLaunch,
                    view = view,
                    radiusPx = radiusPx,
                    iconSizePx = iconSizePx,
                    totalItems = totalItems,
                    centerX = centerX,
                    centerY = centerY,
                    touchX = touchX,
                    touchY = touchY,
                    containerWidth = containerWidth,
                    containerHeight = containerHeight,
                    iconPositions = iconPositions,
                    isOpen = isOpen,
                    selectedIndex = selectedIndex,
                )
            ) { run() }
        }
    }
}

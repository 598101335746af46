/*
 * Drives a single gesture from first touch to release. It starts the reveal timer in a separate
 * coroutine and loops over pointer events. It shares a Ref flag with the timer, so it knows
 * whether the long press has fired. Each way out of the loop cancels the timer. Only a release
 * after the wheel has opened reaches handleRelease.
 */
package com.welrovan.hype.presentation.home.components.wheels

import android.view.View
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.unit.dp
import com.welrovan.hype.data.room.model.AppEntity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Handles one gesture: starts the long-press timer on the first down, follows
 * the finger while the wheel is open, and handles release or cancellation.
 * Moving past the slop before the long press fires cancels the timer.
 */
internal class LongPressTrackingAction(
    private val coroutineScope: CoroutineScope,
    private val editButtonIndex: Int,
    private val showEditButton: Boolean,
    private val favoriteApps: List<AppEntity>,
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
) {
    /**
     * A member extension on AwaitPointerEventScope, so only a caller holding both this action and
     * a pointer scope can invoke it.
     */
    suspend fun AwaitPointerEventScope.run() {
        // A Ref is needed because the launched coroutine must write the flag and this loop must
        // read it.
        val wasLongPressed = Ref.BooleanRef()
        // requireUnconsumed = false accepts the down even when another handler has already
        // consumed it.
        val downPos = awaitFirstDown(requireUnconsumed = false).position

        // Launched in the outer scope instead of the pointer scope, so the 400ms delay keeps
        // running while this loop is suspended in awaitPointerEvent.
        val animationJob = coroutineScope.launch {
            LongPressRevealAction(
                wasLongPressed = wasLongPressed,
                downPos = downPos,
                radiusPx = radiusPx,
                iconSizePx = iconSizePx,
                totalItems = totalItems,
                view = view,
                centerX = centerX,
                centerY = centerY,
                touchX = touchX,
                touchY = touchY,
                containerWidth = containerWidth,
                containerHeight = containerHeight,
                iconPositions = iconPositions,
                isOpen = isOpen,
            ).run()
        }

        try {
            do {
                val event = awaitPointerEvent()

                when (event.type) {
                    // A release before 400ms cancels the timer, so the wheel never opens.
                    PointerEventType.Release -> {
                        animationJob.cancel()
                        // Both checks must hold: the timer fired, and the wheel is still open.
                        if (wasLongPressed.element && isOpen.value) {
                            handleRelease(
                                selectedIndex.intValue,
                                editButtonIndex,
                                showEditButton,
                                favoriteApps,
                                onEditClick,
                                onAppLaunch,
                                view
                            ) { isOpen.value = it }
                        }
                        break
                    }

                    PointerEventType.Move -> {
                        // With no changes, continue goes back to the while(true) check and waits
                        // for the next event.
                        val change = event.changes.lastOrNull() ?: continue
                        val currentPos = change.position
                        if (!wasLongPressed.element) {
                            val dx = currentPos - downPos
                            val dist = dx.getDistance()
                            // 20dp converted with the current density. For example, at density
                            // 2.75 the slop is 55px.
                            val touchSlop = 20f.dp.toPx()
                            // Moving beyond the slop before the long press ends the gesture, which
                            // leaves room for other gestures such as scrolling.
                            if (dist > touchSlop) {
                                animationJob.cancel()
                                break
                            }
                        } else {
                            touchX.floatValue = currentPos.x
                            touchY.floatValue = currentPos.y
                            // Consumed so other pointer handlers ignore the drag while the wheel
                            // is open.
                            change.consume()
                        }
                    }

                    // Other event types such as Press or Scroll match no branch and simply loop.
                    PointerEventType.Exit, PointerEventType.Unknown -> {
                        animationJob.cancel()
                        if (wasLongPressed.element) {
                            isOpen.value = false
                        }
                        break
                    }
                }
            } while (true)
        } catch (e: Exception) {
            // Catches any exception from the loop, including cancellation of the pointer scope. It
            // stops the timer and closes the wheel, and does not rethrow.
            animationJob.cancel()
            isOpen.value = false
        }
    }
}

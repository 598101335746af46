/*
 * Works as the delayed half of the long press. The tracking action launches it as its own
 * coroutine and cancels it if the finger lifts, leaves or moves too far. A cancel during the delay
 * leaves every state untouched. Once the delay ends, its writes open the wheel and switch the
 * tracking loop into following the finger.
 */
package com.welrovan.hype.presentation.home.components.wheels

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

/**
 * Started on the first touch down. After 400ms it marks the press as a long
 * press, centres the wheel on the press position, stores the icon layout in
 * `iconPositions` and opens the wheel.
 */
internal class LongPressRevealAction(
    private val wasLongPressed: Ref.BooleanRef,
    private val downPos: Offset,
    private val radiusPx: Float,
    private val iconSizePx: Float,
    private val totalItems: Int,
    private val view: View,
    private val centerX: MutableFloatState,
    private val centerY: MutableFloatState,
    private val touchX: MutableFloatState,
    private val touchY: MutableFloatState,
    private val containerWidth: MutableFloatState,
    private val containerHeight: MutableFloatState,
    private val iconPositions: MutableState<List<Offset>>,
    private val isOpen: MutableState<Boolean>,
) {
    /**
     * Suspends only in the delay, so the state writes after it all happen together without another
     * suspension point.
     */
    suspend fun run() {
        delay(400L)
        // Setting the flag tells the tracking loop to stop checking slop and start moving touchX
        // and touchY. It also lets a later release be handled as a selection.
        wasLongPressed.element = true
        // Centre and touch start at the same point, so the wheel opens with the finger on its
        // centre.
        centerX.floatValue = downPos.x
        centerY.floatValue = downPos.y
        touchX.floatValue = downPos.x
        touchY.floatValue = downPos.y
        // Passes the press point as both centre and touch position, along with the current
        // container size. Any layout the wheel uses comes from the sizes known at this moment.
        val menu = calculatePieMenu(
            downPos.x,
            downPos.y,
            downPos.x,
            downPos.y,
            radiusPx,
            iconSizePx,
            totalItems,
            1f,
            containerWidth.floatValue,
            containerHeight.floatValue
        )
        iconPositions.value = menu.positions
        // Opened only after iconPositions is set, so the first frame of the open wheel already has
        // its layout.
        isOpen.value = true
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
    }
}

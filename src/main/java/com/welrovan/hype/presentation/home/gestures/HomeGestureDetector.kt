package com.welrovan.hype.presentation.home.gestures

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.addPointerInputChange
import androidx.compose.ui.unit.Velocity
import com.welrovan.hype.data.local.model.GestureAction
import com.welrovan.hype.data.local.model.GestureType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * How the first phase of a gesture was classified by [classifyFirstPhase]:
 *
 * 1. Two or more pressed pointers are checked first and give [MultiTouch].
 * 2. If the tracked pointer is missing or its change was consumed, the result is [Abort].
 * 3. A release of the tracked pointer gives [Tap]; a move past touch slop gives [Horizontal] or
 *    [Vertical] by its dominant axis.
 * 4. If none of these happens before the long-press timeout, the result is [LongPress].
 */
private sealed interface FirstPhase {
    data class Tap(val up: PointerInputChange) : FirstPhase
    data class Horizontal(val startChange: PointerInputChange) : FirstPhase
    data class Vertical(val startChange: PointerInputChange) : FirstPhase
    data object LongPress : FirstPhase
    data object MultiTouch : FirstPhase
    data object Abort : FirstPhase
}

private const val SECOND_DOWN_WINDOW_MS = 400L
private const val PINCH_OUT_THRESHOLD = 1.25f
private const val PINCH_IN_THRESHOLD = 0.8f
private val ZOOM_DEAD_BAND = 0.9f..1.1f

/**
 * Waits for the next pointer down within the double-tap window. Downs sooner than 40 ms after
 * [firstUp] are skipped. Returns null when the window runs out.
 */
private suspend fun AwaitPointerEventScope.awaitSecondDown(firstUp: PointerInputChange): PointerInputChange? {
    // The window is the larger of the platform double-tap timeout and 400 ms. With a 300 ms
    // platform timeout, it is 400 ms. It is counted from this call, not from the first release.
    val windowMs = maxOf(viewConfiguration.doubleTapTimeoutMillis, SECOND_DOWN_WINDOW_MS)
    return withTimeoutOrNull(windowMs) {
        // A down that lands within 40 ms of the first release is skipped and the wait goes on.
        // With a first up at 1000 ms, any down before 1040 ms is ignored.
        val settleAfter = firstUp.uptimeMillis + 40
        var dn: PointerInputChange
        do {
            dn = awaitFirstDown()
        } while (dn.uptimeMillis < settleAfter)
        dn
    }
}

/**
 * Classifies the start of a gesture: a second pointer, a release, a drag past touch slop, or a
 * long press when the long-press timeout passes first.
 */
private suspend fun AwaitPointerEventScope.classifyFirstPhase(
    down: PointerInputChange,
): FirstPhase {
    val slop = viewConfiguration.touchSlop
    val timeoutResult = withTimeoutOrNull(viewConfiguration.longPressTimeoutMillis) {
        while (true) {
            val event = awaitPointerEvent()
            // Two or more pressed pointers are a multi-touch gesture. Inspected before any
            // single-finger disposition so multi-touch never selects a swipe axis.
            if (event.changes.count { it.pressed } >= 2) return@withTimeoutOrNull FirstPhase.MultiTouch
            val dragChange = event.changes.firstOrNull { it.id == down.id } ?: return@withTimeoutOrNull FirstPhase.Abort
            if (dragChange.isConsumed) return@withTimeoutOrNull FirstPhase.Abort
            if (dragChange.changedToUp()) {
                return@withTimeoutOrNull FirstPhase.Tap(dragChange)
            }
            val totalDelta = dragChange.position - down.position
            // Distance is measured from the original down, not from the previous event, so a slow
            // drag still crosses slop once its total travel does.
            if (totalDelta.getDistance() <= slop) continue
            // When both axes moved equally, the gesture counts as Vertical.
            val isHorizontal = kotlin.math.abs(totalDelta.x) > kotlin.math.abs(totalDelta.y)
            return@withTimeoutOrNull if (isHorizontal) FirstPhase.Horizontal(dragChange) else FirstPhase.Vertical(dragChange)
        }
        // Unreachable: the loop only exits via return. Needed for the nullable result type.
        @Suppress("UNREACHABLE_CODE")
        null
    }
    // The timed block only returns a phase, so null here always means the long-press timeout
    // passed first.
    return timeoutResult ?: FirstPhase.LongPress
}

/** Consumes every event until all pointers are released. */
private suspend fun AwaitPointerEventScope.consumeUntilUp() {
    while (true) {
        val event = awaitPointerEvent()
        event.changes.forEach { it.consume() }
        if (event.changes.isEmpty()) return
        if (event.changes.none { it.pressed }) return
    }
}

/** Waits, without consuming, until all pointers are released. */
private suspend fun AwaitPointerEventScope.drainUntilUp() {
    while (true) {
        val event = awaitPointerEvent()
        if (event.changes.isEmpty()) return
        if (event.changes.none { it.pressed }) return
    }
}

/**
 * Runs a swipe action. Actions other than opening the drawer or global search first animate the
 * home elements in the swipe direction.
 */
private fun fireSwipeAction(
    action: GestureAction,
    isUp: Boolean,
    executor: GestureActionExecutor,
    animations: HomeAnimations,
) {
    // DoNothing returns before any animation runs.
    if (action == GestureAction.DoNothing) return
    if (action != GestureAction.OpenAppDrawer && action != GestureAction.OpenGlobalSearch) {
        if (isUp) animations.animateElementsUp() else animations.animateElementsDown()
    }
    executor.execute(action)
}

/**
 * Used while gestures are disabled or blocked: a plain tap is only offered to
 * [HomeGestureCallbacks.interceptTap], which may consume it.
 */
private suspend fun AwaitPointerEventScope.handleBlockedTap(
    down: PointerInputChange,
    callbacks: HomeGestureCallbacks,
) {
    val slop = viewConfiguration.touchSlop
    while (true) {
        val event = awaitPointerEvent()
        // A second pointer or a move past slop ends the wait, and interceptTap is never asked.
        if (event.changes.count { it.pressed } >= 2) return
        val lifted = event.changes.firstOrNull { it.id == down.id } ?: return
        if (lifted.isConsumed) return
        if (lifted.changedToUp()) {
            if (callbacks.interceptTap()) {
                lifted.consume()
            }
            return
        }
        if ((lifted.position - down.position).getDistance() > slop) return
    }
}

/**
 * Multi-touch detection. Zoom is accumulated multiplicatively and the vertical pan additively;
 * the gesture is classified once either clears its threshold and fired when all pointers lift.
 */
private suspend fun AwaitPointerEventScope.handleMultiTouch(
    resolver: GestureResolver,
    executor: GestureActionExecutor,
    animations: HomeAnimations,
) {
    val slop = viewConfiguration.touchSlop
    var zoomProduct = 1f
    var panAccum = 0f
    var fired: GestureType? = null
    while (true) {
        val event = awaitPointerEvent()
        // Before classification, a change consumed elsewhere hands the gesture over and nothing
        // fires. After classification this handler consumes every change itself, so the check is
        // skipped.
        if (fired == null && event.changes.any { it.isConsumed }) {
            drainUntilUp()
            return
        }
        // A multi-touch gesture fires only once every pointer is lifted.
        if (event.changes.isEmpty() || event.changes.none { it.pressed }) break
        // Zoom factors multiply across events. For example, 1.1 then 1.2 gives 1.32, which passes
        // 1.25 and reads as PINCH_OUT.
        zoomProduct *= event.calculateZoom()
        panAccum += event.calculatePan().y
        if (fired == null) {
            // Classification happens once, and the first threshold crossed wins. Later zoom or pan
            // cannot change it.
            fired = when {
                zoomProduct > PINCH_OUT_THRESHOLD -> GestureType.PINCH_OUT
                zoomProduct < PINCH_IN_THRESHOLD -> GestureType.PINCH_IN
                // A two-finger swipe needs more than four times touch slop of vertical pan (32 px
                // at an 8 px slop) while the zoom stays within 0.9 to 1.1. Negative pan is upward
                // because screen y grows downward.
                kotlin.math.abs(panAccum) > slop * 4 && zoomProduct in ZOOM_DEAD_BAND -> {
                    if (panAccum < 0f) GestureType.TWO_FINGER_SWIPE_UP else GestureType.TWO_FINGER_SWIPE_DOWN
                }
                else -> null
            }
        }
        // Once classified, every change is consumed so other handlers do not react to the rest of
        // the gesture.
        if (fired != null) event.changes.forEach { it.consume() }
    }
    when (fired) {
        // Pinches skip the element animation and go straight to the executor.
        GestureType.PINCH_IN, GestureType.PINCH_OUT -> executor.execute(resolver.resolve(fired))
        GestureType.TWO_FINGER_SWIPE_UP, GestureType.TWO_FINGER_SWIPE_DOWN ->
            fireSwipeAction(
                resolver.resolve(fired),
                fired == GestureType.TWO_FINGER_SWIPE_UP,
                executor,
                animations,
            )
        else -> Unit
    }
}

/**
 * Handles a released tap: a single tap, a double tap, or a tap followed by a vertical swipe of
 * the second finger. A horizontal move of the second finger is ignored.
 */
private suspend fun AwaitPointerEventScope.handleTapPhase(
    firstUp: PointerInputChange,
    resolver: GestureResolver,
    executor: GestureActionExecutor,
    callbacks: HomeGestureCallbacks,
    animations: HomeAnimations,
    scope: CoroutineScope,
) {
    // The tap interceptor gets the first chance. If it takes the tap, neither single nor double
    // tap fires.
    if (callbacks.interceptTap()) {
        firstUp.consume()
        return
    }
    // Without a double-tap binding, the single tap fires at once instead of waiting out the
    // window.
    if (!resolver.needsDoubleTapWindow()) {
        executor.execute(resolver.resolve(GestureType.SINGLE_TAP))
        return
    }

    val secondDown = awaitSecondDown(firstUp)
    if (secondDown == null) {
        executor.execute(resolver.resolve(GestureType.SINGLE_TAP))
        return
    }

    val slop = viewConfiguration.touchSlop
    while (true) {
        val event = awaitPointerEvent()
        // If the second pointer is lost, nothing fires, not even the single tap.
        val dragChange = event.changes.firstOrNull { it.id == secondDown.id } ?: return
        if (dragChange.isConsumed) return
        if (dragChange.changedToUp()) {
            dragChange.consume()
            executor.execute(resolver.resolve(GestureType.DOUBLE_TAP))
            return
        }
        val totalDelta = dragChange.position - secondDown.position
        if (totalDelta.getDistance() <= slop) continue

        val isHorizontal = kotlin.math.abs(totalDelta.x) > kotlin.math.abs(totalDelta.y)
        // A horizontal move of the second finger waits for release and fires nothing.
        if (isHorizontal) {
            drainUntilUp()
        } else {
            trackComboSwipe(secondDown, totalDelta.y, resolver, executor, animations)
        }
        return
    }
}

/**
 * Horizontal drag that fires SWIPE_LEFT or SWIPE_RIGHT on release when the distance passes 8% of
 * the width or the velocity passes 1000 px/s; otherwise [GestureAction.DoNothing] is executed.
 */
private suspend fun AwaitPointerEventScope.discreteHorizontalDrag(
    down: PointerInputChange,
    startChange: PointerInputChange,
    resolver: GestureResolver,
    executor: GestureActionExecutor,
    onDragStart: () -> Unit,
) {
    onDragStart()
    val velocityTracker = VelocityTracker()
    // Seeding the tracker with the down and the classifying change lets movement made before slop
    // count toward the fling velocity.
    velocityTracker.addPointerInputChange(down)
    // The classifying change is consumed so other handlers do not start their own drag.
    startChange.consume()
    velocityTracker.addPointerInputChange(startChange)
    var totalDx = (startChange.position - down.position).x
    while (true) {
        val event = awaitPointerEvent()
        // If the pointer is lost, the method returns without executing any action.
        val dragChange = event.changes.firstOrNull { it.id == down.id } ?: return
        if (dragChange.isConsumed) return
        velocityTracker.addPointerInputChange(dragChange)
        if (dragChange.changedToUp()) {
            dragChange.consume()
            // A maximum of Float.MAX_VALUE leaves the measured velocity uncapped.
            val velocityX = velocityTracker.calculateVelocity(Velocity(Float.MAX_VALUE, Float.MAX_VALUE)).x
            // The threshold is 8% of this element's width, for example 86.4 px on a 1080 px width.
            val threshold = size.width * 0.08f
            val action = when {
                // Left is checked first, so a fast leftward flick wins over a net rightward drag.
                // With totalDx at +100 and velocity at -1200, the result is SWIPE_LEFT.
                totalDx < -threshold || velocityX < -1000f -> resolver.resolve(GestureType.SWIPE_LEFT)
                totalDx > threshold || velocityX > 1000f -> resolver.resolve(GestureType.SWIPE_RIGHT)
                else -> GestureAction.DoNothing
            }
            executor.execute(action)
            return
        }
        dragChange.consume()
        totalDx += dragChange.positionChange().x
    }
}

/**
 * Vertical drag that fires SWIPE_UP or SWIPE_DOWN on release when the distance passes 8% of the
 * screen height or the velocity passes 1000 px/s.
 */
private suspend fun AwaitPointerEventScope.discreteVerticalDrag(
    down: PointerInputChange,
    startChange: PointerInputChange,
    resolver: GestureResolver,
    executor: GestureActionExecutor,
    animations: HomeAnimations,
    screenHeightPx: () -> Float,
    onDragStart: () -> Unit,
) {
    onDragStart()
    val velocityTracker = VelocityTracker()
    velocityTracker.addPointerInputChange(down)
    startChange.consume()
    velocityTracker.addPointerInputChange(startChange)
    var totalDy = (startChange.position - down.position).y
    while (true) {
        val event = awaitPointerEvent()
        val dragChange = event.changes.firstOrNull { it.id == down.id } ?: return
        if (dragChange.isConsumed) return
        velocityTracker.addPointerInputChange(dragChange)
        if (!dragChange.changedToUp()) {
            dragChange.consume()
            totalDy = dragChange.positionChange().y + totalDy
            continue
        }
        dragChange.consume()
        val velocityY = velocityTracker.calculateVelocity(Velocity(Float.MAX_VALUE, Float.MAX_VALUE)).y
        // The height is read at release, so a 2400 px screen gives a 192 px threshold.
        val threshold = screenHeightPx() * 0.08f
        if (totalDy < -threshold || velocityY < -1000f) {
            fireSwipeAction(resolver.resolve(GestureType.SWIPE_UP), true, executor, animations)
            return
        }
        if (totalDy > threshold || velocityY > 1000f) {
            fireSwipeAction(resolver.resolve(GestureType.SWIPE_DOWN), false, executor, animations)
            return
        }
        // Below both thresholds, nothing is fired.
        return
    }
}

/**
 * Vertical drag that moves the home content with the finger. On release it opens the drawer,
 * opens global search, or settles back; if the pointer is lost, [onDragCancel] runs instead.
 */
private suspend fun AwaitPointerEventScope.interactiveVerticalDrag(
    down: PointerInputChange,
    startChange: PointerInputChange,
    animations: HomeAnimations,
    callbacks: HomeGestureCallbacks,
    scope: CoroutineScope,
    drawerEnabled: () -> Boolean,
    screenHeightPx: () -> Float,
    onDragStart: () -> Unit,
    onDragCancel: () -> Unit,
) {
    onDragStart()
    val velocityTracker = VelocityTracker()
    velocityTracker.addPointerInputChange(down)
    startChange.consume()
    velocityTracker.addPointerInputChange(startChange)
    val initial = startChange.position - down.position
    // Apply the movement made before the drag was classified, then follow each delta.
    scope.launch { animations.snapBy(initial.y, drawerEnabled()) }
    var cancelled = false
    while (true) {
        val event = awaitPointerEvent()
        val dragChange = event.changes.firstOrNull { it.id == down.id }
        // A lost or consumed pointer skips the settle logic and runs only onDragCancel.
        if (dragChange == null || dragChange.isConsumed) {
            cancelled = true
            break
        }
        velocityTracker.addPointerInputChange(dragChange)
        if (dragChange.changedToUp()) {
            dragChange.consume()
            break
        }
        dragChange.consume()
        val dy = dragChange.positionChange().y
        scope.launch { animations.snapBy(dy, drawerEnabled()) }
    }
    if (cancelled) {
        onDragCancel()
        return
    }
    val velocityY = velocityTracker.calculateVelocity(Velocity(Float.MAX_VALUE, Float.MAX_VALUE)).y
    val offsetY = animations.offsetY.value
    val screenHeight = screenHeightPx()
    val searchThreshold = screenHeight * 0.08f
    // The drawer opens when the content has moved more than 15% of the height upward (360 px on
    // 2400 px). It also opens on any upward offset with an upward fling faster than 500 px/s, and
    // only while the drawer is enabled.
    if (drawerEnabled() && (offsetY < -(0.15f * screenHeight) || (offsetY < 0f && velocityY < -500f))) {
        animations.openDrawer(velocityY)
        return
    }
    // Search needs a downward offset past 8% of the height, or any downward offset with a fling
    // faster than 1000 px/s.
    if (offsetY > searchThreshold || (offsetY > 0f && velocityY > 1000f)) {
        callbacks.openGlobalSearch()
    }
    // This also runs after search opens, so the content settles back in both cases.
    animations.close(velocityY)
}

/**
 * Follows the second finger of a tap-then-swipe and, once it is released past touch slop, fires
 * TAP_SWIPE_UP or TAP_SWIPE_DOWN.
 */
private suspend fun AwaitPointerEventScope.trackComboSwipe(
    secondDown: PointerInputChange,
    initialDy: Float,
    resolver: GestureResolver,
    executor: GestureActionExecutor,
    animations: HomeAnimations,
) {
    val slop = viewConfiguration.touchSlop
    var accumulatedDy = initialDy
    while (true) {
        val event = awaitPointerEvent()
        // If the second pointer is lost, no combo gesture fires.
        val dragChange = event.changes.firstOrNull { it.id == secondDown.id } ?: return
        if (dragChange.changedToUp()) {
            dragChange.consume()
            break
        }
        dragChange.consume()
        accumulatedDy += dragChange.positionChange().y
    }
    // The combo fires only when the total vertical travel, including the movement before
    // classification, exceeds touch slop.
    if (kotlin.math.abs(accumulatedDy) > slop) {
        val gesture = if (accumulatedDy < 0) GestureType.TAP_SWIPE_UP else GestureType.TAP_SWIPE_DOWN
        fireSwipeAction(resolver.resolve(gesture), accumulatedDy < 0, executor, animations)
    }
}

/**
 * Detects the home screen gestures (taps, double taps, long press, swipes, pinches and
 * two-finger swipes) and runs the actions resolved by [resolver].
 */
internal fun Modifier.homeGestures(
    resolver: GestureResolver,
    callbacks: HomeGestureCallbacks,
    animations: HomeAnimations,
    executor: GestureActionExecutor,
    scope: CoroutineScope,
    enabled: () -> Boolean,
    drawerEnabled: () -> Boolean,
    screenHeightPx: () -> Float,
    onDragStart: () -> Unit = {},
    onDragCancel: () -> Unit = {},
): Modifier {
    return pointerInput(Unit) {
        awaitEachGesture {
            // Also accept a down that was already consumed; such a gesture may still drag,
            // but never fires a tap or a long press.
            val down = awaitFirstDown(requireUnconsumed = false)

            // While disabled or blocked, only the tap interceptor can react, and no gesture action
            // runs.
            if (!enabled() || callbacks.blockGestures()) {
                handleBlockedTap(down, callbacks)
                return@awaitEachGesture
            }

            // This is read before classification. A down consumed elsewhere may still drag or
            // pinch, but tap and long press are suppressed.
            val downConsumed = down.isConsumed
            when (val phase = classifyFirstPhase(down)) {
                is FirstPhase.Abort -> drainUntilUp()
                is FirstPhase.Tap -> {
                    if (!downConsumed) {
                        handleTapPhase(
                            phase.up, resolver, executor, callbacks, animations, scope,
                        )
                    }
                }
                is FirstPhase.LongPress -> {
                    val action = resolver.resolve(GestureType.LONG_PRESS)
                    // After a long-press action, the rest of the gesture is consumed so nothing
                    // else reacts to the lift. With no action bound, the events are left
                    // unconsumed for other handlers.
                    if (!downConsumed && action != GestureAction.DoNothing) {
                        executor.execute(action)
                        consumeUntilUp()
                    } else {
                        drainUntilUp()
                    }
                }
                is FirstPhase.MultiTouch -> {
                    handleMultiTouch(resolver, executor, animations)
                }
                is FirstPhase.Horizontal -> {
                    // Without a horizontal binding, the drag is left to others and the method
                    // waits for release.
                    if (resolver.hasHorizontalSwipe()) {
                        discreteHorizontalDrag(down, phase.startChange, resolver, executor, onDragStart)
                    } else {
                        drainUntilUp()
                    }
                }
                is FirstPhase.Vertical -> {
                    if (resolver.isInteractiveSwipe()) {
                        interactiveVerticalDrag(
                            down, phase.startChange, animations, callbacks, scope,
                            drawerEnabled, screenHeightPx, onDragStart, onDragCancel,
                        )
                    } else {
                        discreteVerticalDrag(
                            down, phase.startChange, resolver, executor, animations,
                            screenHeightPx, onDragStart,
                        )
                    }
                }
            }
        }
    }
}

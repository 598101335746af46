/*
 * Provides drag-and-drop for Drawer 2.0 app tiles: a remembered drag-state holder, a pointer
 * modifier that turns a long press followed by movement into drag callbacks, and a "Drop to Home"
 * zone that highlights while hovered. The modifier reports pointer positions in window space, and
 * the zone reports its bounds with boundsInWindow, so the two can be compared directly. A gesture
 * has two phases: waiting out the long-press timeout, then tracking movement until release or
 * until the pointer is lost.
 */
package com.welrovan.hype.presentation.drawer2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import com.welrovan.hype.data.room.model.AppEntity

/**
 * remember has no keys, so one instance lives for as long as this call stays in the composition.
 */
@Composable
fun rememberDrawer2DragState(): Drawer2DragState = remember { Drawer2DragState() }

/**
 * Gesture modifier for a Drawer 2.0 app tile: a long press arms a drag, then moving beyond the touch
 * slop drives [onDragStart]/[onDragMove]/[onDragEnd] with the pointer position in window space.
 * [onPressChange] is reported on press and on release. Once a drag starts the pointer changes are
 * consumed.
 */
internal fun Modifier.drawer2DragSource(
    app: AppEntity,
    itemCoords: () -> LayoutCoordinates?,
    onPressChange: (Boolean) -> Unit,
    onClick: (() -> Unit)?,
    onLongPress: (() -> Unit)?,
    onDragStart: (windowPosition: Offset) -> Unit,
    onDragMove: (windowPosition: Offset) -> Unit,
    onDragEnd: (windowPosition: Offset) -> Unit,
    onDragCancel: () -> Unit,
    pass: PointerEventPass = PointerEventPass.Main,
): Modifier = this.pointerInput(app.packageName, app.userSerial) {
    // The pointerInput keys restart this gesture loop when the tile is bound to a different
    // package or user serial.
    awaitEachGesture {
        // If the tile coordinates are null, the local position is passed through unchanged, so
        // callers then get tile-local rather than window positions.
        fun windowPos(p: Offset): Offset = itemCoords()?.localToWindow(p) ?: p
        // requireUnconsumed = false lets the tile start tracking even when another handler has
        // already consumed the down event.
        val down = awaitFirstDown(requireUnconsumed = false, pass = pass)
        onPressChange(true)
        val slop = viewConfiguration.touchSlop
        // Phase 1: wait for the long-press timeout. A release ends it as "up"; a lost, consumed or
        // moved (beyond the touch slop) pointer ends it as "abort".
        var phase1: String? = null
        // withTimeoutOrNull yields null only if the timeout expires, which means a long press. A
        // non-null result means the loop set phase1 before the timeout.
        val beforeTimeout = withTimeoutOrNull(viewConfiguration.longPressTimeoutMillis) {
            while (phase1 == null) {
                val event = awaitPointerEvent(pass)
                val change = event.changes.firstOrNull { it.id == down.id }
                if (change == null || change.isConsumed) {
                    phase1 = "abort"
                } else if (!change.pressed) {
                    phase1 = "up" // plain tap
                } else if ((change.position - down.position).getDistance() > slop) {
                    phase1 = "abort"
                }
            }
        }
        // An abort still reports the press as released but skips the click; only "up" invokes
        // onClick.
        if (beforeTimeout != null) {
            onPressChange(false)
            if (phase1 == "up") onClick?.invoke()
            return@awaitEachGesture
        }
        // onLongPress fires as soon as the timeout passes, whether or not the pointer later moves
        // far enough to start a drag.
        onLongPress?.invoke()
        // Phase 2: the drag starts once the pointer moves beyond the touch slop.
        var dragging = false
        var finished = false
        while (!finished) {
            val event = awaitPointerEvent(pass)
            val change = event.changes.firstOrNull { it.id == down.id }
            // Before the drag starts, a change consumed elsewhere ends the gesture. Once dragging,
            // consumption by others is ignored, so another handler cannot cancel an active drag.
            if (change != null && (dragging || !change.isConsumed)) {
                val position = change.position
                // A release before the slop is crossed ends the gesture without any drag callback.
                if (!change.pressed) {
                    if (dragging) {
                        // Swallow the pending release.
                        change.consume()
                        onDragEnd(windowPos(position))
                    }
                    finished = true
                } else {
                    // Distance is measured from the original down position, not from where the
                    // pointer was when the timeout fired. Movement during phase 1 was already
                    // capped at the slop.
                    if (!dragging && (position - down.position).getDistance() > slop) {
                        onDragStart(windowPos(position))
                        dragging = true
                    }
                    if (dragging) {
                        // Every change in the event is consumed, not only the tracked pointer, so
                        // other handlers on later passes see it as taken.
                        event.changes.forEach { it.consume() }
                        onDragMove(windowPos(position))
                    }
                }
            } else {
                // Pointer gone or taken by another consumer — abandon without committing.
                if (dragging) onDragCancel()
                finished = true
            }
        }
        // Every way out of phase 2 (drop, plain release, cancel or lost pointer) reaches this line
        // and clears the press state.
        onPressChange(false)
    }
}

/**
 * Drawer2 "Drop to Home" zone: slides in while [visible], highlights while [hovered] and reports its
 * bounds in window space through [onGloballyPositioned].
 */
@Composable
fun Drawer2HomeDropZone(
    visible: Boolean,
    hovered: Boolean,
    onGloballyPositioned: (Rect) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The bounds callback runs only while the content is composed, so nothing is reported while
    // the zone is hidden.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn() + slideInVertically(initialOffsetY = { -it }),
        exit = fadeOut() + slideOutVertically(targetOffsetY = { -it }),
    ) {
        // Both colors animate between the hovered and idle values instead of switching at once.
        val bg by animateColorAsState(
            if (hovered) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceContainer,
            label = "dropZoneBg"
        )
        val border by animateColorAsState(
            if (hovered) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline.copy(alpha = 0.4f),
            label = "dropZoneBorder"
        )
        // The content color is not animated, so the icon and text switch color instantly while the
        // background and border fade.
        val onBg = if (hovered) MaterialTheme.colorScheme.onPrimaryContainer else MaterialTheme.colorScheme.onSurface
        // onGloballyPositioned comes after the padding, so the reported rectangle is the 72 dp
        // pill itself, excluding the outer 16 dp and 8 dp margins.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .height(72.dp)
                .onGloballyPositioned { onGloballyPositioned(it.boundsInWindow()) }
                .clip(RoundedCornerShape(24.dp))
                .background(bg)
                .border(2.dp, border, RoundedCornerShape(24.dp)),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // contentDescription is null because the label text next to the icon already carries
            // the meaning.
            Icon(
                painter = painterResource(R.drawable.home),
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = onBg,
            )
            Spacer(Modifier.width(10.dp))
            Text(
                text = stringResource(R.string.drawer2_drop_to_home),
                color = onBg,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
    }
}

/*
 * Wraps a home-screen element so it can be moved, resized and rotated, keeping its pixel position,
 * size and rotation in local state and showing them through a graphics layer. The caller is told
 * the final value only when a gesture ends. Which gestures exist depends on edit mode and the lock
 * flag. In edit mode an unlocked element drags at once, and a selected one gets delete, lock,
 * resize and optional rotate handles. Outside edit mode it detects taps, long presses and
 * drag-after-long-press, and streams the element center during a drag. Pure helpers at the end
 * snap rotation, size the rotated bounding box and rotate drag deltas.
 */
package com.welrovan.hype.presentation.home.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.welrovan.hype.R
import com.welrovan.hype.data.room.model.HomeElementEntity
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Composable wrapper that makes a home element draggable, resizable and rotatable with grid snapping.
 */
@Composable
fun DraggableHomeElement(
    entity: HomeElementEntity,
    isEditMode: Boolean,
    isSelected: Boolean,
    bounds: ScreenBounds,
    onPositionChange: (Float, Float) -> Unit,
    onSizeChange: (Float, Float) -> Unit,
    onRotationChange: (Float) -> Unit,
    onSelect: () -> Unit,
    onDelete: () -> Unit,
    onToggleLock: () -> Unit,
    onTap: (() -> Unit)? = null,
    onLongPress: (() -> Unit)? = null,
    /** A press on an unlocked element outside edit mode starts (true) and ends: lifted, cancelled or taken by a drag. */
    onPressChange: ((Boolean) -> Unit)? = null,
    onDragStateChange: ((Boolean) -> Unit)? = null,
    onDragMove: ((HomeElementEntity, Float, Float) -> Unit)? = null,
    /** Merge highlight state of this element during an active drag. */
    combineHighlight: CombineHighlight = CombineHighlight.NONE,
    snapToGrid: Boolean = false,
    showHandles: Boolean = false,
    gridConfig: GridConfig = GridConfig(),
    content: @Composable () -> Unit
) {
    val density = LocalDensity.current
    val hapticFeedback = LocalHapticFeedback.current
    // Long-lived gesture lambdas read the entity through this holder, so a cancel restores the
    // latest stored values rather than those captured when the gesture block started.
    val currentEntity by rememberUpdatedState(entity)
    // Kept as updated state because it is invoked from a Unit-keyed pointer block, which is not
    // restarted on recomposition; the latest callback is still the one called.
    val currentOnPressChange by rememberUpdatedState(onPressChange)

    // Local state for smooth dragging and resizing (in PX)
    var localOffsetX by remember { mutableFloatStateOf(entity.positionX) }
    // Remembered without keys, so these read the entity only on first composition; later entity
    // changes reach them solely through the sync effect below.
    var localOffsetY by remember { mutableFloatStateOf(entity.positionY) }
    var localWidth by remember { mutableFloatStateOf(entity.width) }
    var localHeight by remember { mutableFloatStateOf(entity.height) }
    var localRotation by remember { mutableFloatStateOf(entity.rotation) }

    // Each flag is set on its gesture's start and cleared on end or cancel. While any of them is
    // set, the sync effect leaves the local values alone; isDragging also drives the drag scale
    // outside edit mode.
    var isDragging by remember { mutableStateOf(false) }
    var isResizing by remember { mutableStateOf(false) }
    var isRotating by remember { mutableStateOf(false) }
    // Set by a long press or drag start outside edit mode and checked by onTap, so the release
    // ending a long press or drag does not also count as a tap. It is cleared at the next finger
    // down unless a drag is still running.
    var longPressDetected by remember { mutableStateOf(false) }

    // Sync local state with entity updates, but PROTECT against fighting during gestures
    LaunchedEffect(entity.positionX, entity.positionY, entity.width, entity.height, entity.rotation) {
        // An entity update that arrives mid-gesture is skipped and not retried when the gesture
        // ends; it is applied only if a keyed field changes again. Gesture ends write the
        // committed value locally before reporting it, so the echoed entity update matches.
        if (!isDragging && !isResizing && !isRotating) {
            localOffsetX = entity.positionX
            localOffsetY = entity.positionY
            localWidth = entity.width
            localHeight = entity.height
            localRotation = entity.rotation
        }
    }

    // Calculate the axis-aligned bounding box of the rotated element
    val (boundingWidth, boundingHeight) = remember(localWidth, localHeight, localRotation) {
        // Recomputed only when size or rotation changes, e.g. 100×50 at 90° gives a box of about
        // 50×100.
        calculateRotatedBoundingBox(localWidth, localHeight, localRotation)
    }

    // Distance between the rotated bounding box and the unrotated element on each side
    val boxOffsetX = (boundingWidth - localWidth) / 2f
    val boxOffsetY = (boundingHeight - localHeight) / 2f

    val widthDp = with(density) { localWidth.toDp() }
    val heightDp = with(density) { localHeight.toDp() }

    // Delegates to GridSnap with the current local size and the screen size when snapping is on;
    // otherwise the point is returned unchanged. Callers clamp afterwards, so the bounds win over
    // the grid.
    fun applyGridSnap(x: Float, y: Float): Pair<Float, Float> {
        return if (snapToGrid) {
            GridSnap.snapPosition(
                x, y,
                localWidth, localHeight,
                bounds.screenWidth, bounds.screenHeight,
                gridConfig
            )
        } else {
            x to y
        }
    }

    // Uses the entity's minimum width and height as the lower limits passed to GridSnap; returns
    // the size unchanged when snapping is off.
    fun applyGridSnapSize(width: Float, height: Float): Pair<Float, Float> {
        return if (snapToGrid) {
            GridSnap.snapSize(
                width, height,
                entity.minWidth.toFloat(), entity.minHeight.toFloat(),
                bounds.screenWidth, bounds.screenHeight,
                gridConfig
            )
        } else {
            width to height
        }
    }

    /**
     * Clamps the provided top-left coordinate so that the rotated element stays within the safe area.
     */
    fun clampPosition(x: Float, y: Float): Pair<Float, Float> {
        // The rotated box must stay inside the area from the bounds minimum up to the screen size,
        // so limits shift by the box offset. E.g. screen width 1080, minX 0, a 200×200 element at
        // 0°: x range 0..880, and 900 becomes 880. At 45° the offset is about 41.42, giving
        // roughly 41.42..838.58.
        val minX = bounds.minX + boxOffsetX
        val minY = bounds.minY + boxOffsetY

        // Calculate the maximum top-left coordinates to prevent overflow
        val maxX = bounds.screenWidth - localWidth - boxOffsetX
        val maxY = bounds.screenHeight - localHeight - boxOffsetY

        // Ensure max >= min (safety against tiny elements or weird rotations)
        val safeMaxX = if (maxX < minX) minX else maxX
        val safeMaxY = if (maxY < minY) minY else maxY

        return Pair(
            x.coerceIn(minX, safeMaxX),
            y.coerceIn(minY, safeMaxY)
        )
    }

    // Animate scale and tilt for combine highlight feedback
    val combineScale by animateFloatAsState(
        targetValue = when (combineHighlight) {
            // Valid targets grow 8% and invalid ones 4%; the spring eases each change of highlight
            // in either direction.
            CombineHighlight.VALID_TARGET -> 1.08f
            CombineHighlight.INVALID_TARGET -> 1.04f
            CombineHighlight.NONE -> 1f
        },
        animationSpec = spring(stiffness = 300f),
        label = "combineHighlightScale"
    )
    val combineTilt by animateFloatAsState(
        targetValue = when (combineHighlight) {
            // Degrees added to the displayed rotation only; the stored rotation is untouched.
            CombineHighlight.VALID_TARGET -> 2.5f
            CombineHighlight.INVALID_TARGET -> -1.5f
            CombineHighlight.NONE -> 0f
        },
        animationSpec = spring(stiffness = 300f),
        label = "combineHighlightTilt"
    )
    val verticalShift by animateFloatAsState(
        targetValue = if (combineHighlight == CombineHighlight.VALID_TARGET) {
            // Lifts a valid target 6 dp upward in the layer; the stored position does not change.
            with(density) { -6.dp.toPx() }
        } else {
            0f
        },
        animationSpec = spring(stiffness = 300f),
        label = "combineHighlightShiftY"
    )

    // Border colors based on combine state
    val highlightBorderColor = when (combineHighlight) {
        // Used only by the highlight border composed below, which is skipped for NONE.
        CombineHighlight.VALID_TARGET -> MaterialTheme.colorScheme.primaryContainer
        CombineHighlight.INVALID_TARGET -> MaterialTheme.colorScheme.errorContainer
        CombineHighlight.NONE -> Color.Transparent
    }

    val baseModifier = Modifier
        .graphicsLayer {
            // Position is applied as layer translation, so changing the offset updates the layer
            // rather than the layout size.
            translationX = localOffsetX
            translationY = localOffsetY + verticalShift
            // Highlight tilt is added on top of the stored rotation and is never written back.
            rotationZ = localRotation + combineTilt
            transformOrigin = TransformOrigin.Center
            // Slightly enlarge the element while it is dragged outside of edit mode
            val dragScale = if (isDragging && !isEditMode) 1.05f else 1f
            // The two factors multiply, e.g. 1.08 × 1.05 ≈ 1.134 when both apply. Scaling is about
            // the center and does not change the size used for clamping or snapping.
            scaleX = combineScale * dragScale
            scaleY = dragScale * combineScale
        }
        .size(widthDp, heightDp)
        .zIndex(entity.zIndex.coerceAtMost(999).toFloat())

    // Four input setups follow, chosen by edit mode and the lock flag; locked elements never get a
    // drag detector.
    val gestureModifier = if (isEditMode && !entity.isLocked) {
        Modifier
            .border(
                width = if (isSelected) 5.dp else 4.dp,
                color = if (isSelected) MaterialTheme.colorScheme.primary else Color.White.copy(alpha = 0.3f),
                shape = RoundedCornerShape(12.dp)
            )
            .pointerInput(Unit) {
                // Keyed on Unit, so the block starts once and is not restarted on recomposition.
                detectTapGestures(onTap = { onSelect() })
            }
            .pointerInput(bounds, localRotation, boundingWidth, boundingHeight, snapToGrid, gridConfig) {
                // A key change restarts the detector so clamping uses fresh bounds and box
                // offsets. While dragging, each move is clamped but not snapped; on release the
                // position is snapped once, then clamped, then stored and reported. Cancel
                // restores the stored entity position and reports nothing.
                detectDragGestures(
                    onDragStart = {
                        onSelect()
                        isDragging = true
                    },
                    onDragEnd = {
                        isDragging = false

                        // Snap to grid before finalizing, then clamp to bounds
                        val (snappedX, snappedY) = applyGridSnap(localOffsetX, localOffsetY)
                        val (clampedX, clampedY) = clampPosition(snappedX, snappedY)
                        localOffsetX = clampedX
                        localOffsetY = clampedY

                        onPositionChange(clampedX, clampedY)
                    },
                    onDragCancel = {
                        isDragging = false
                        // Revert to last known pixel position
                        localOffsetX = currentEntity.positionX
                        localOffsetY = currentEntity.positionY
                    },
                    onDrag = { change, dragAmount ->
                        change.consume()
                        // Fluid movement: Clamp the top-left to bounds during drag
                        val (clampedX, clampedY) = clampPosition(
                            localOffsetX + dragAmount.x,
                            localOffsetY + dragAmount.y
                        )
                        localOffsetX = clampedX
                        localOffsetY = clampedY
                    }
                )
            }
    } else if (isEditMode) {
        // Locked element in edit mode can only be selected
        Modifier
            .border(
                width = 4.dp,
                color = Color.Gray.copy(alpha = 0.5f),
                shape = RoundedCornerShape(12.dp)
            )
            .pointerInput(Unit) {
                // Only taps are detected, so a locked element can be selected, which shows the
                // lock toggle below, but not moved.
                detectTapGestures(onTap = { onSelect() })
            }
    } else if (!entity.isLocked) {
        Modifier
            .pointerInput(Unit) {
                // Reset the long-press flag at the start of every new gesture
                awaitEachGesture {
                    // requireUnconsumed = false lets this observer see downs already consumed by
                    // child click handlers. It consumes nothing itself, so the detectors in the
                    // next block still receive the events.
                    awaitFirstDown(requireUnconsumed = false)
                    // A drag still in progress keeps its flag, so its own release is not taken as
                    // a tap.
                    if (!isDragging) {
                        longPressDetected = false
                    }
                    // The press is reported whatever the content does with it: the content's own
                    // click handlers consume the down before the detectors below could see it.
                    currentOnPressChange?.invoke(true)
                    // The finally block reports false even when the gesture coroutine is
                    // cancelled, for example when the block leaves composition, so every reported
                    // press start gets an end.
                    try {
                        waitForUpOrCancellation()
                    } finally {
                        currentOnPressChange?.invoke(false)
                    }
                }
            }
            .pointerInput(bounds, localRotation, boundingWidth, boundingHeight) {
                // Tap detection and long-press dragging run as two coroutines on the same events,
                // so one held press can reach both onLongPress and the drag's onDragStart.
                coroutineScope {
                    launch {
                        detectTapGestures(
                            onLongPress = {
                                hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                                longPressDetected = true
                                onLongPress?.invoke()
                            },
                            onTap = {
                                if (!longPressDetected) {
                                    // Fires only when neither a long press nor a drag start
                                    // flagged this gesture.
                                    onTap?.invoke()
                                }
                            }
                        )
                    }
                    launch {
                        // As in edit mode, movement is clamped live and snapped only on release.
                        // Drag end is reported before the final position, and cancel restores the
                        // stored position and reports drag end with no position. The streamed
                        // center is the top-left plus half the unscaled size, e.g. (100, 200) with
                        // 300×150 gives (250, 275).
                        detectDragGesturesAfterLongPress(
                            onDragStart = {
                                longPressDetected = true
                                isDragging = true
                                onSelect()
                                onDragStateChange?.invoke(true)
                            },
                            onDragEnd = {
                                isDragging = false

                                val (snappedX, snappedY) = applyGridSnap(localOffsetX, localOffsetY)
                                val (clampedX, clampedY) = clampPosition(snappedX, snappedY)
                                localOffsetX = clampedX
                                localOffsetY = clampedY

                                onDragStateChange?.invoke(false)
                                onPositionChange(clampedX, clampedY)
                            },
                            onDragCancel = {
                                isDragging = false
                                localOffsetX = currentEntity.positionX
                                localOffsetY = currentEntity.positionY
                                onDragStateChange?.invoke(false)
                            },
                            onDrag = { change, dragAmount ->
                                change.consume()
                                val (clampedX, clampedY) = clampPosition(
                                    localOffsetX + dragAmount.x,
                                    localOffsetY + dragAmount.y
                                )
                                localOffsetX = clampedX
                                localOffsetY = clampedY
                                // Report the element center for merge detection
                                onDragMove?.invoke(
                                    currentEntity,
                                    localOffsetX + localWidth / 2f,
                                    localOffsetY + localHeight / 2f
                                )
                            }
                        )
                    }
                }
            }
    } else {
        // A locked element outside edit mode still gets taps and long presses but no drag. Its
        // long press only gives haptic feedback and suppresses the following tap; onLongPress is
        // not invoked.
        Modifier
            .pointerInput(Unit) {
                // Reset the long-press flag at the start of every new gesture
                awaitEachGesture {
                    // Same per-gesture reset as the unlocked branch, without press reporting.
                    awaitFirstDown(requireUnconsumed = false)
                    if (!isDragging) {
                        longPressDetected = false
                    }
                }
            }
            .pointerInput(Unit) {
                detectTapGestures(
                    onLongPress = {
                        hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                        longPressDetected = true
                    },
                    onTap = {
                        if (!longPressDetected) {
                            onTap?.invoke()
                        }
                    }
                )
            }
    }

    // The highlight border comes after the gesture modifier, so it is drawn over the edit border
    // when both are present.
    Box(
        modifier = baseModifier
            .then(gestureModifier)
            .then(
                if (combineHighlight != CombineHighlight.NONE) {
                    Modifier.border(3.dp, highlightBorderColor, RoundedCornerShape(12.dp))
                } else {
                    Modifier
                }
            )
    ) {
        // Clips the content to the same 12 dp corners used by the borders.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(12.dp))
        ) {
            content()

            // Composed after the content, so it sits above it and receives taps first: the
            // content's own interactions are blocked while editing and a tap selects the element.
            if (isEditMode) {
                // Intercept taps on the content while editing
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .pointerInput(Unit) {
                            detectTapGestures(onTap = { onSelect() })
                        }
                )
            }
        }

        // Locked elements get a grey tint; unlocked ones a black tint that is lighter when
        // selected.
        if (isEditMode) {
            // Edit mode tint over the element
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(12.dp))
                    .background(
                        if (entity.isLocked) {
                            Color.Gray.copy(alpha = 0.2f)
                        } else {
                            Color.Black.copy(alpha = if (isSelected) 0.1f else 0.2f)
                        }
                    )
            )
        }

        // Handles appear only for a selected element in edit mode. Delete and lock show even when
        // locked, resize needs the element unlocked, and rotate also needs showHandles.
        if (isEditMode && isSelected) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(8.dp)
                    .size(28.dp)
                    .background(MaterialTheme.colorScheme.errorContainer, CircleShape)
                    .clickable { onDelete() },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(R.drawable.cross),
                    contentDescription = "Delete",
                    modifier = Modifier.size(16.dp),
                    tint = MaterialTheme.colorScheme.onErrorContainer
                )
            }

            Box(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(8.dp)
                    .size(28.dp)
                    .background(
                        if (entity.isLocked) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant,
                        CircleShape
                    )
                    .clickable { onToggleLock() },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(R.drawable.focus_lock),
                    contentDescription = "Lock",
                    modifier = Modifier.size(16.dp),
                    tint = if (entity.isLocked) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurfaceVariant
                )
            }

            if (!entity.isLocked) {
                // Resize handle
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .zIndex(1000f)
                        .padding(8.dp)
                        .size(28.dp)
                        .background(MaterialTheme.colorScheme.primary, CircleShape)
                        .pointerInput(localRotation) {
                            // Each move is rotated by the negated rotation, so width and height
                            // grow along the element's own axes. For example, at 90° a 10 px drag
                            // right maps to (0, -10) and shrinks the height. Sizes never drop
                            // below the entity minimums during the drag, and are grid-snapped once
                            // on release before being reported.
                            detectDragGestures(
                                onDragStart = {
                                    onSelect()
                                    isResizing = true
                                },
                                onDragEnd = {
                                    isResizing = false
                                    val (snappedWidth, snappedHeight) = applyGridSnapSize(localWidth, localHeight)
                                    localWidth = snappedWidth
                                    localHeight = snappedHeight
                                    onSizeChange(snappedWidth, snappedHeight)
                                },
                                onDragCancel = {
                                    isResizing = false
                                    localWidth = currentEntity.width
                                    localHeight = currentEntity.height
                                },
                                onDrag = { change, dragAmount ->
                                    change.consume()
                                    // Map the screen delta onto the element's own axes
                                    val (deltaX, deltaY) = transformHandleDelta(
                                        dragAmount.x,
                                        dragAmount.y,
                                        -localRotation
                                    )
                                    localWidth = max(entity.minWidth.toFloat(), localWidth + deltaX)
                                    localHeight = max(entity.minHeight.toFloat(), localHeight + deltaY)
                                }
                            )
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(R.drawable.arrow),
                        contentDescription = "Resize",
                        modifier = Modifier
                            .size(16.dp)
                            .rotate(135f),
                        tint = MaterialTheme.colorScheme.onPrimary
                    )
                }

                // The rotate handle exists only when the caller asks for handles, in addition to
                // edit mode, selection and the element being unlocked.
                if (showHandles) {
                    // Rotate handle
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .padding(8.dp)
                            .size(28.dp)
                            .background(MaterialTheme.colorScheme.tertiary, CircleShape)
                            .pointerInput(Unit) {
                                // Every pixel of horizontal movement adds one degree and vertical
                                // movement is ignored. The value is not wrapped, so it can leave
                                // -180..180; compass snapping is applied once on release.
                                detectDragGestures(
                                    onDragStart = {
                                        onSelect()
                                        isRotating = true
                                    },
                                    onDragEnd = {
                                        isRotating = false
                                        val snappedRotation = snapRotation(localRotation)
                                        localRotation = snappedRotation
                                        onRotationChange(snappedRotation)
                                    },
                                    onDragCancel = {
                                        isRotating = false
                                        localRotation = currentEntity.rotation
                                    },
                                    onDrag = { change, dragAmount ->
                                        change.consume()
                                        localRotation += dragAmount.x
                                    }
                                )
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.refresh),
                            contentDescription = "Rotate",
                            modifier = Modifier.size(16.dp),
                            tint = MaterialTheme.colorScheme.onTertiary
                        )
                    }
                }
            }
        }
    }
}

/**
 * Snap rotation to compass directions when near.
 */
private fun snapRotation(rotation: Float, threshold: Float = 10f): Float {
    // Targets are checked in order and the first within the threshold wins. With the default 10,
    // 95 becomes 90, and 100 stays 100 because the test is strict; 370 is never snapped because no
    // wrapping is applied.
    val directions = listOf(-180f, -90f, 0f, 90f, 180f)

    for (target in directions) {
        if (abs(rotation - target) < threshold) {
            // Normalize -180 and 180 to 0
            return when (target) {
                180f, -180f -> 0f
                else -> target
            }
        }
    }
    // Angles not near any target pass through unchanged.
    return rotation
}

/**
 * Calculate the axis-aligned bounding box dimensions of a rotated rectangle.
 *
 * @param width The width of the original rectangle
 * @param height The height of the original rectangle
 * @param rotationDegrees The rotation angle in degrees
 * @return Pair of (boundingWidth, boundingHeight) of the rotated rectangle
 */
fun calculateRotatedBoundingBox(width: Float, height: Float, rotationDegrees: Float): Pair<Float, Float> {
    // Absolute values make the result the same for an angle and its negation, and for angles 180°
    // apart.
    val angleRadians = Math.toRadians(rotationDegrees.toDouble())
    val absCos = abs(cos(angleRadians)).toFloat()
    val absSin = abs(sin(angleRadians)).toFloat()

    // The axis-aligned bounding box of a rotated rectangle
    val boundingWidth = (width * absCos) + (height * absSin)
    val boundingHeight = (width * absSin) + (height * absCos)

    return Pair(boundingWidth, boundingHeight)
}

/**
 * Rotate a drag delta by the given angle.
 * Passing the negated rotation of an element maps a screen-space delta into the element's local axes.
 *
 * @param deltaX The horizontal drag delta
 * @param deltaY The vertical drag delta
 * @param rotationDegrees The rotation angle in degrees
 * @return Pair of the rotated (x, y) delta
 */
fun transformHandleDelta(deltaX: Float, deltaY: Float, rotationDegrees: Float): Pair<Float, Float> {
    // Trace for 90° passed as -90: cos 0 and sin -1, so (10, 0) becomes (0, -10) and (0, 10)
    // becomes (10, 0).
    val angleRadians = Math.toRadians(rotationDegrees.toDouble())
    val cosAngle = cos(angleRadians).toFloat()
    val sinAngle = sin(angleRadians).toFloat()

    // Rotation matrix: [cos(θ), -sin(θ)]
    //                  [sin(θ),  cos(θ)]
    return Pair(
        deltaX * cosAngle - deltaY * sinAngle,
        deltaX * sinAngle + deltaY * cosAngle
    )
}

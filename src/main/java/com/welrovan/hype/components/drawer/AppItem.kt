/*
 * Renders one app entry as a composable row: an optional icon, the name label, and a secondary
 * line with the profile category and usage time. One pointer-input loop sorts each gesture into a
 * tap, long press, scroll or drag. That loop and the scale animation share isPressed. Drag
 * positions are mapped to root coordinates through the coordinates stored by onGloballyPositioned,
 * and fall back to local positions until the row has been placed. Variant picks start, end or
 * centered alignment for the row, the column and the text together.
 */
package com.welrovan.hype.components.drawer

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrovan.hype.R
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.ProfileType
import com.welrovan.hype.icon.AppIconBasic

/**
 * Movement limit in pixels for both scroll and drag detection. Distance is measured from the down
 * point, because lastPosition keeps its first value: moving 15 px and then 10 px more gives 25 px,
 * which passes the limit.
 */
private const val DRAG_THRESHOLD_PX = 20f
/**
 * Long press is decided from elapsed time each time a pointer event arrives, not by a timer. A
 * finger held still and released after 500 ms still counts, since the release event itself runs
 * the check.
 */
private const val LONG_PRESS_TIMEOUT_MS = 400L

/**
 * Draws one entry and reports gestures: a quick release calls onAppClick, a release after the
 * long-press time without a drag calls onLongClick, and a long press followed by movement calls
 * onDragStart, onDragMove and onDragEnd with root positions.
 */
@Composable
fun AppItem(
    entity: AppEntity,
    modifier: Modifier = Modifier,
    showIcon: Boolean = false,
    onAppClick: (AppEntity) -> Unit,
    onLongClick: (AppEntity) -> Unit,
    onDragStart: ((AppEntity, Offset) -> Unit)? = null,
    onDragMove: ((Offset) -> Unit)? = null,
    onDragEnd: ((Offset) -> Unit)? = null,
    showTime: Boolean,
    variant: Int,
    iconSettings: IconSettings,
    highlighted: Boolean = false,
    textScale: Float = 1f,
    maxLines: Int = 1,
    dimmed: Boolean = false,
    bold: Boolean = false,
    badgeCount: Int = 0
) {
    // Usage is treated as milliseconds: 5,400,000 gives 1 hour, and the remainder of 1,800,000
    // gives 30 minutes.
    val usageHours = entity.usage / (1000 * 60 * 60)
    val usageMinutes = (entity.usage % (1000 * 60 * 60)) / (1000 * 60)

    // Personal apps map to null, so every later branch shows no category text for them.
    val categoryName = when (entity.profileType) {
        ProfileType.WORK -> stringResource(R.string.category_work)
        ProfileType.CLONED -> stringResource(R.string.category_clone)
        ProfileType.PERSONAL -> null
    }

    // State for tracking physical press (bounce animation)
    val isPressed = remember { mutableStateOf(false) }
    
    // Shrinks to 95% while pressed, and a damping ratio of 0.5 lets the spring overshoot when it
    // returns to 1.
    val scale by animateFloatAsState(
        targetValue = if (isPressed.value) 0.95f else 1f,
        animationSpec = spring(dampingRatio = 0.5f),
        label = "list_bounce"
    )

    // Row arrangement, column alignment and text alignment for each layout variant
    val (horizontalArrangement, horizontalAlignment, textAlign) = when (variant) {
        // Variant 0 aligns to the start, 2 to the end, and any other value centers.
        0 -> Triple<Arrangement.Horizontal, Alignment.Horizontal, TextAlign>(Arrangement.Start, Alignment.Start, TextAlign.Start)
        2 -> Triple<Arrangement.Horizontal, Alignment.Horizontal, TextAlign>(Arrangement.End, Alignment.End, TextAlign.End)
        else -> Triple<Arrangement.Horizontal, Alignment.Horizontal, TextAlign>(Arrangement.Center, Alignment.CenterHorizontally, TextAlign.Center)
    }

    // Track layout coordinates for position calculation via localToRoot
    val layoutCoordinates = remember { mutableStateOf<LayoutCoordinates?>(null) }

    // The Row carries all the gesture and highlight modifiers.
    Box {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 2.dp)
                .then(
                    if (highlighted) {
                        // Padding comes before this background, so the highlight sits inside the
                        // 20 dp horizontal inset.
                        Modifier.background(
                            MaterialTheme.colorScheme.primary.copy(alpha = 0.15f),
                            RoundedCornerShape(16.dp)
                        )
                    } else {
                        Modifier
                    }
                )
                .graphicsLayer {
                    // Scaling in a graphics layer leaves the measured size unchanged, so
                    // neighbouring items do not move during the bounce.
                    scaleX = scale
                    scaleY = scale
                }
                .onGloballyPositioned { coordinates ->
                    layoutCoordinates.value = coordinates
                }
                .pointerInput(entity, onDragStart, onDragMove, onDragEnd) {
                    // Each pass handles one gesture, from first down until a return, and starts
                    // fresh for the next touch. Changing entity or a drag callback restarts the
                    // whole block because they are pointerInput keys.
                    awaitEachGesture {
                        // Passing requireUnconsumed = false lets the press start even if another
                        // handler already consumed the down event.
                        val down = awaitFirstDown(requireUnconsumed = false)
                        isPressed.value = true
                        
                        val pressStartTime = System.currentTimeMillis()
                        var isLongPress = false
                        var isDragging = false
                        var lastPosition = down.position
                        
                        // The loop only ends through the scroll-abort return or the release
                        // return. Event types other than Move and Release are ignored.
                        while (true) {
                            val event = awaitPointerEvent()
                            val elapsed = System.currentTimeMillis() - pressStartTime
                            
                            if (!isLongPress && elapsed >= LONG_PRESS_TIMEOUT_MS) {
                                isLongPress = true
                            }
                            
                            when (event.type) {
                                PointerEventType.Move -> {
                                    // Only the first pointer is tracked. Extra fingers do not
                                    // affect distance or drag position.
                                    event.changes.firstOrNull()?.let { change ->
                                        val currentPosition: Offset = change.position
                                        val distance = (currentPosition - lastPosition).getDistance()
                                        
                                        // Moving before the long press is a scroll, not a drag
                                        if (!isLongPress && distance > DRAG_THRESHOLD_PX) {
                                            // The return does not consume the event, so a parent
                                            // scroller keeps the gesture. The loop has ended, so
                                            // no click callback runs on the later release. For
                                            // example, a 30 px move at 200 ms ends the gesture
                                            // here.
                                            isPressed.value = false
                                            return@awaitEachGesture
                                        }
                                        
                                        // This fires only once per gesture. After 400 ms, a move
                                        // 25 px from the down point starts the drag, and the drag
                                        // then handles that same event below.
                                        if (isLongPress && !isDragging && distance > DRAG_THRESHOLD_PX) {
                                            isDragging = true
                                            isPressed.value = false
                                            // Until the row has been positioned, the local
                                            // position is reported as is.
                                            val rootOffset = layoutCoordinates.value?.localToRoot(currentPosition) ?: currentPosition
                                            onDragStart?.invoke(entity, Offset(rootOffset.x, rootOffset.y))
                                        }
                                        
                                        if (isDragging) {
                                            val finalPosition = layoutCoordinates.value?.localToRoot(currentPosition) ?: currentPosition
                                            onDragMove?.invoke(finalPosition)
                                            // Consuming drag moves keeps parent scrollables from
                                            // moving the list under the dragged item.
                                            event.changes.forEach { it.consume() }
                                        }
                                    }
                                }
                                PointerEventType.Release -> {
                                    isPressed.value = false
                                    if (isDragging) {
                                        // Uses the release position, or the down position if the
                                        // event has no changes.
                                        val finalPosition = event.changes.firstOrNull()?.position ?: lastPosition
                                        val rootPosition = layoutCoordinates.value?.localToRoot(finalPosition) ?: finalPosition
                                        onDragEnd?.invoke(rootPosition)
                                    } else {
                                        // Reached only when no drag started. For example, a
                                        // release at 300 ms is a tap, and one at 450 ms is a long
                                        // click.
                                        if (isLongPress) onLongClick(entity) else onAppClick(entity)
                                    }
                                    return@awaitEachGesture
                                }
                                else -> {}
                            }
                        }
                    }
                },
            horizontalArrangement = horizontalArrangement,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Fixed 16 dp spacers on both sides of the 28 dp icon.
            if (showIcon) {
                Spacer(modifier = Modifier.width(16.dp))
                AppIconBasic(
                    appPackage = entity.packageName,
                    label = entity.appName,
                    iconSizeDp = 28.dp,
                    settings = iconSettings,
                    isWork = entity.isWorkProfile,
                    isClone = entity.isClonedApp,
                    badgeCount = badgeCount
                )
                Spacer(modifier = Modifier.width(16.dp))
            }

            Column(
                modifier = Modifier.padding(vertical = 12.dp),
                horizontalAlignment = horizontalAlignment
            ) {
                // Dimmed labels use an inverted surface pair that depends on bold and on the
                // theme. Dimmed, bold and light gives an inverseSurface background with
                // inverseOnSurface text. Dimmed, not bold and light gives surface with onSurface.
                // Dark theme swaps each pair.
                val isDark = isSystemInDarkTheme()
                val labelBackground = if (dimmed) {
                    if (bold) {
                        if (isDark) MaterialTheme.colorScheme.surface else MaterialTheme.colorScheme.inverseSurface
                    } else {
                        if (isDark) MaterialTheme.colorScheme.inverseSurface else MaterialTheme.colorScheme.surface
                    }
                } else {
                    Color.Unspecified
                }
                val labelColor = if (dimmed) {
                    if (bold) {
                        if (isDark) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.inverseOnSurface
                    } else {
                        if (isDark) MaterialTheme.colorScheme.inverseOnSurface else MaterialTheme.colorScheme.onSurface
                    }
                } else {
                    MaterialTheme.colorScheme.onSurface
                }
                // Only dimmed labels get the rounded background and its inner padding. Otherwise
                // the text sits unpadded.
                val labelModifier = if (dimmed) {
                    Modifier
                        .background(labelBackground, RoundedCornerShape(6.dp))
                        .padding(horizontal = 6.dp, vertical = 2.dp)
                } else {
                    Modifier
                }

                // A user-set name replaces the app name. The size scales linearly, so a textScale
                // of 1.5 gives 36 sp.
                Text(
                    text = entity.userName ?: entity.appName,
                    modifier = labelModifier,
                    color = labelColor,
                    fontSize = 24.sp * textScale,
                    textAlign = textAlign,
                    maxLines = maxLines,
                    overflow = TextOverflow.Ellipsis
                )

                if (showTime) {
                    // With no recorded time, only the category is shown, so a personal app with
                    // zero usage shows no second line.
                    val isEmpty = usageHours <= 0 && usageMinutes <= 0
                    
                    if (isEmpty) {
                        categoryName?.let { category ->

                            Text(
                                text = category,
                                fontSize = 16.sp,
                                color = MaterialTheme.colorScheme.primary,
                                textAlign = textAlign,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                modifier = Modifier.padding(top = 4.dp, start = 0.dp)
                            )
                        }
                    } else {
                        // Plural forms are chosen by count. The hours text is built even at zero
                        // hours but is only used when hours is above zero.
                        val hoursText = pluralStringResource(R.plurals.common_hours, usageHours.toInt(), usageHours.toInt())
                        val minutesText = pluralStringResource(R.plurals.common_minutes, usageMinutes.toInt(), usageMinutes.toInt())
                        
                        // One hour and 30 minutes gives both parts, while 45 minutes gives the
                        // minutes part only. The minutes part is always included, even at zero
                        // minutes.
                        val timeText = if (usageHours > 0) "$hoursText $minutesText" else minutesText
                        
                        // The category, when present, is shown as a prefix with a bullet separator
                        // before the time.
                        Row {
                            if (categoryName != null) {
                                Text(
                                    text = "$categoryName • ",
                                    fontSize = 16.sp,
                                    color = MaterialTheme.colorScheme.primary,
                                    textAlign = textAlign,
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis,
                                    modifier = Modifier.padding(top = 4.dp)
                                )
                            }
                            Text(
                                    text = timeText,
                                    fontSize = 16.sp,
                                    color = MaterialTheme.colorScheme.primary,
                                    textAlign = textAlign,
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis,
                                    modifier = Modifier.padding(top = 4.dp)
                            )
                        }
                    }
                } else {
                     // With time hidden, only work and cloned apps show a second line.
                     categoryName?.let { category ->
                        Text(
                            text = category,
                            fontSize = 16.sp,
                            color = MaterialTheme.colorScheme.primary,
                            textAlign = textAlign,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            modifier = Modifier.padding(top = 4.dp)
                        )
                    }
                }
            }
        }
    }
}

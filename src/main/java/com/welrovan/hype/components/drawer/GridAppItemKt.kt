/*
 * Draws one cell of the app drawer grid: an optional app icon with a screen-time pill, an optional
 * label, and a pointer handler that tells a tap, a long press and a long press followed by a drag
 * apart. GridAppItem keeps two pieces of state, the press flag that drives a shrink animation and
 * the layout coordinates captured on each placement. The gesture loop reads those coordinates to
 * turn pointer positions into root coordinates before calling the drag callbacks.
 * ThemedScreenTimePill picks its colors from the icon preset and sits over the icon's bottom-end
 * corner.
 */
package com.welrovan.hype.components.drawer

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrovan.hype.data.local.model.IconContext
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.local.model.ThemedIconPreset
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.icon.UnifiedAppIcon

/**
 * Compared with the raw distance from the down position, in pixels and not scaled by density.
 * Before a long press, going past it drops the gesture; after one, it starts a drag.
 */
private const val DRAG_THRESHOLD_PX = 20f
/**
 * There is no timer; elapsed time is checked only when a pointer event arrives. A press is treated
 * as long on the first event at or after 400 ms, and that event can be the release itself.
 */
private const val LONG_PRESS_TIMEOUT_MS = 400L

@Composable
fun GridAppItem(
    entity: AppEntity,
    modifier: Modifier = Modifier,
    onAppClick: (AppEntity) -> Unit,
    showIcon: Boolean,
    onLongClick: (AppEntity) -> Unit,
    onDragStart: ((AppEntity, Offset) -> Unit)? = null,
    onDragMove: ((Offset) -> Unit)? = null,
    onDragEnd: ((Offset) -> Unit)? = null,
    showScreenTime: Boolean,
    showLabel: Boolean = true,
    settings: IconSettings,
    isSelected: Boolean = false,
    textScale: Float = 1f,
    maxLines: Int = 1,
    showLabelBackground: Boolean = false,
    isDark: Boolean = false,
    badgeCount: Int = 0
) {
    // Usage is divided by 60000 and truncated, so it is read as milliseconds. For example,
    // 5,400,000 gives 90 minutes and the label "1h 30m", while 2,700,000 gives "45m". The label is
    // recomputed only when usage changes.
    val usageLabel = remember(entity.usage) {
        val mins = entity.usage / 60000
        if (mins >= 60) "${mins / 60}h ${mins % 60}m" else "${mins}m"
    }

    // Set on down and cleared on release, on an early move that drops the gesture, or when a drag
    // starts. The scale animates to 0.9 while it is true.
    var isPressed by remember { mutableStateOf(false) }
    val pressScale by animateFloatAsState(targetValue = if (isPressed) 0.9f else 1f, label = "scale")

    // Null until the first placement. While it is null, the drag callbacks get positions local to
    // this cell instead of root positions.
    var layoutCoords by remember { mutableStateOf<LayoutCoordinates?>(null) }

    Box(
        modifier = modifier
            .padding(4.dp)
            .then(
                if (isSelected) {
                    // This sits before graphicsLayer and clip, so the highlight keeps its 20dp
                    // corners and is not scaled by the press animation.
                    Modifier
                        .background(
                            color = MaterialTheme.colorScheme.primary.copy(alpha = 0.15f),
                            shape = RoundedCornerShape(20.dp)
                        )
                } else {
                    Modifier
                }
            )
            .graphicsLayer {
                scaleX = pressScale
                scaleY = pressScale
            }
            .clip(RoundedCornerShape(12.dp))
            .onGloballyPositioned { layoutCoords = it }
            .pointerInput(entity, onDragStart, onDragMove, onDragEnd) {
                // Tap, long press, or long press followed by a drag that reports root coordinates.
                awaitEachGesture {
                    val down = awaitFirstDown()
                    isPressed = true

                    val downPos = down.position
                    // Wall-clock time, compared only against the time of later events inside this
                    // gesture.
                    val downTime = System.currentTimeMillis()

                    var longPressFired = false
                    var isDragging = false

                    // Exits only on a release, or on a move past the threshold before a long
                    // press. Events of any other type loop without action.
                    while (true) {
                        val event = awaitPointerEvent()
                        val elapsed = System.currentTimeMillis() - downTime

                        if (!longPressFired && elapsed >= LONG_PRESS_TIMEOUT_MS) {
                            longPressFired = true
                        }

                        if (event.type == PointerEventType.Move) {
                            // Only the first pointer change is tracked; any other fingers are
                            // ignored.
                            val change = event.changes.firstOrNull()
                            if (change != null) {
                                val delta = change.position - downPos
                                val distance = delta.getDistance()

                                // No callback fires here. awaitEachGesture then waits for every
                                // pointer to lift before it looks for the next down.
                                if (!longPressFired && distance > DRAG_THRESHOLD_PX) {
                                    isPressed = false
                                    break
                                }

                                // Distance is still measured from the original down position. A
                                // long press that drifts 15 px and is then released counts as a
                                // long click. Once it passes 20 px it becomes a drag, and that
                                // drag starts only once.
                                if (longPressFired && !isDragging) {
                                    if (distance > DRAG_THRESHOLD_PX) {
                                        isPressed = false
                                        isDragging = true
                                        // localToRoot maps the touch point from this cell's space
                                        // to the root layout, so the drag callbacks can place
                                        // content outside the grid cell.
                                        val rootPos = layoutCoords?.localToRoot(change.position) ?: change.position
                                        onDragStart?.invoke(entity, rootPos)
                                    }
                                }

                                if (isDragging) {
                                    val rootPos = layoutCoords?.localToRoot(change.position) ?: change.position
                                    onDragMove?.invoke(rootPos)
                                    // Consuming every change during a drag keeps enclosing
                                    // handlers, such as a scrolling grid, from acting on the same
                                    // movement.
                                    event.changes.forEach { it.consume() }
                                }
                            }
                        } else if (event.type == PointerEventType.Release) {
                            isPressed = false
                            if (isDragging) {
                                // Uses the release position, or the down position if the event
                                // carries no change.
                                val endPos = event.changes.firstOrNull()?.position ?: downPos
                                val rootPos = layoutCoords?.localToRoot(endPos) ?: endPos
                                onDragEnd?.invoke(rootPos)
                            } else if (longPressFired) {
                                onLongClick(entity)
                            } else {
                                onAppClick(entity)
                            }
                            break
                        }
                    }
                }
            }
    ) {
        Column(
            modifier = Modifier
                .padding(8.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (showIcon) {
                // BottomEnd alignment, combined with the pill's 6dp offset, pushes the pill over
                // and past the icon's bottom-right corner.
                Box(contentAlignment = Alignment.BottomEnd) {
                    UnifiedAppIcon(
                        entity.packageName,
                        entity.appName,
                        settings,
                        Modifier,
                        IconContext.DRAWER,
                        null,
                        entity.isWorkProfile,
                        entity.isClonedApp,
                        badgeCount
                    )

                    // The pill needs more than one minute of usage, so the label is never "0m". A
                    // value of 60001 shows "1m".
                    if (showScreenTime && entity.usage > 60000) {
                        ThemedScreenTimePill(
                            label = usageLabel,
                            preset = settings.themedIconPreset,
                            customForeground = settings.customForegroundColor,
                            customBackground = settings.customBackgroundColor
                        )
                    }
                }
            }

            if (showLabel) {
                Spacer(modifier = Modifier.height(8.dp))

                val darkTheme = isSystemInDarkTheme()
                val colorScheme = MaterialTheme.colorScheme
                // Surface colors when isDark matches the system theme, inverse colors otherwise.
                val labelBackground = if (showLabelBackground) {
                    if (isDark) {
                        if (darkTheme) colorScheme.surface else colorScheme.inverseSurface
                    } else {
                        if (darkTheme) colorScheme.inverseSurface else colorScheme.surface
                    }
                } else {
                    Color.Transparent
                }
                val labelColor = if (showLabelBackground) {
                    if (isDark) {
                        if (darkTheme) colorScheme.onSurface else colorScheme.inverseOnSurface
                    } else {
                        if (darkTheme) colorScheme.inverseOnSurface else colorScheme.onSurface
                    }
                } else {
                    // With no label background, the text uses the onBackground color, so it is
                    // drawn straight on the drawer background.
                    colorScheme.onBackground
                }

                val labelModifier = if (showLabelBackground) {
                    Modifier
                        .background(labelBackground, RoundedCornerShape(6.dp))
                        .padding(horizontal = 6.dp, vertical = 2.dp)
                } else {
                    Modifier
                }

                // Line height is 14sp times textScale, while the font size is 12sp times
                // textScale. This leaves spacing between wrapped lines.
                val lineHeight = (14f * textScale).sp
                val lineHeightDp = with(LocalDensity.current) { lineHeight.toDp() }

                // The minimum height reserves room for maxLines lines even when the label is
                // shorter, so cells in a row stay aligned. With textScale 1 and maxLines 2, it
                // reserves 28sp worth of dp.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = lineHeightDp * maxLines),
                    contentAlignment = Alignment.TopCenter
                ) {
                    Text(
                        text = entity.userName ?: entity.appName,
                        modifier = labelModifier,
                        color = labelColor,
                        fontSize = (12f * textScale).sp,
                        textAlign = TextAlign.Center,
                        lineHeight = lineHeight,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = maxLines
                    )
                }
            }
        }
    }
}

@Composable
private fun ThemedScreenTimePill(
    label: String,
    preset: ThemedIconPreset,
    customForeground: Int,
    customBackground: Int
) {
    // The first value of each pair is the pill background and the second is the text color.
    val (bgColor, fgColor) = when (preset) {
        ThemedIconPreset.DISABLED -> MaterialTheme.colorScheme.tertiaryContainer to MaterialTheme.colorScheme.onTertiaryContainer
        ThemedIconPreset.MATERIAL_YOU -> MaterialTheme.colorScheme.surfaceContainerHighest to MaterialTheme.colorScheme.primary
        ThemedIconPreset.BLACK_ON_WHITE -> Color.White to Color.Black
        ThemedIconPreset.WHITE_ON_BLACK -> Color.Black to Color.White
        ThemedIconPreset.TRANSPARENT -> MaterialTheme.colorScheme.surfaceContainerHighest.copy(alpha = 0.9f) to MaterialTheme.colorScheme.primary
        // The custom colors are stored as packed ARGB integers and turned into Color values
        // directly.
        ThemedIconPreset.CUSTOM -> Color(customBackground) to Color(customForeground)
    }

    // The 0.5dp border uses the background color, which sets the pill apart from the icon it
    // overlaps.
    Surface(
        modifier = Modifier
            .offset(x = 6.dp, y = 6.dp)
            .border(0.5.dp, MaterialTheme.colorScheme.background, RoundedCornerShape(12.dp)),
        shape = RoundedCornerShape(12.dp),
        color = bgColor
    ) {
        Text(
            text = label,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
            color = fgColor,
            fontSize = 8.sp
        )
    }
}

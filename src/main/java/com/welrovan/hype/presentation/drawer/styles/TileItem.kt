/*
 * Draws one app entry in a drawer as a row holding an icon, a name and an optional usage time,
 * tinted with a colour taken from the icon. A file-level map shared by all tiles caches one colour
 * per package. The icon's bitmap callback fills the map, and the row reads it for its tint until
 * clearTilesPaletteCache empties it. A hand-written pointer loop on the row tells a tap, a long
 * press and a drag apart and shrinks the row while it is pressed. It reports drag positions in
 * root coordinates, using the layout coordinates the row records.
 */
package com.welrovan.hype.presentation.drawer.styles

import android.graphics.Bitmap
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.palette.graphics.Palette
import com.welrovan.hype.data.local.model.IconContext
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.icon.UnifiedAppIcon
import java.util.concurrent.ConcurrentHashMap

/**
 * The timeout is checked only when a pointer event arrives, so a finger held still is seen as a
 * long press at its next event after 400 ms, which may be the release.
 */
private const val LONG_PRESS_TIMEOUT_MS = 400L

/**
 * This is a distance in pixels from the down position. Before the long press it ends the gesture,
 * and after the long press it starts a drag.
 */
private const val DRAG_THRESHOLD_PX = 20f

// Dominant icon colour per package name
private val dominantColorCache = ConcurrentHashMap<String, Color>()

/**
 * A release calls onAppClick for a tap, onLongClick after the long press timeout, or onDragEnd if
 * a drag began. The drag callbacks receive positions relative to the root layout.
 */
@Composable
fun TileItem(
    entity: AppEntity,
    modifier: Modifier = Modifier,
    onAppClick: (AppEntity) -> Unit,
    onLongClick: (AppEntity) -> Unit,
    onDragStart: ((AppEntity, Offset) -> Unit)? = null,
    onDragMove: ((Offset) -> Unit)? = null,
    onDragEnd: ((Offset) -> Unit)? = null,
    settings: IconSettings,
    isSelected: Boolean = false,
    isHighlighted: Boolean = true,
    showUsage: Boolean = false,
    textScale: Float = 1f,
    titleMaxLines: Int = 2,
    showLabel: Boolean = false,
    labelOnTop: Boolean = false,
    notificationCount: Int = 0,
) {
    // This is set on down and cleared on release, when a move cancels the gesture, or when a drag
    // starts. It drives the press scale.
    var isPressed by remember { mutableStateOf(false) }

    // A damping ratio of 0.5 gives a slight bounce when the row shrinks to 0.95 and when it
    // returns to 1.
    val scale by animateFloatAsState(
        targetValue = if (isPressed) 0.95f else 1f,
        animationSpec = spring(dampingRatio = 0.5f),
        label = "tile_scale"
    )

    val context = LocalContext.current

    // This grey is used until an icon colour is known and whenever extraction gives nothing.
    val fallbackColor = Color(0xFF666666)

    // Usage is in milliseconds. For example, 5,400,000 ms is 90 minutes, shown as "1h 30m", while
    // 3,000,000 ms gives "50m". The text is rebuilt only when entity.usage changes.
    val usage = remember(entity.usage) {
        val minutes = entity.usage / 60000
        val hours = minutes / 60
        val remainingMinutes = minutes % 60
        buildString {
            if (hours > 0) append("${hours}h ")
            append("${remainingMinutes}m")
        }
    }

    // Keying on the package name means a tile reused for another app starts from that app's cached
    // colour, or from the fallback.
    val dominantColor = remember(entity.packageName) {
        mutableStateOf(dominantColorCache[entity.packageName] ?: fallbackColor)
    }
    // Selection takes precedence over highlighting, and an entry that is neither gets no
    // background.
    val backgroundColor = when {
        isSelected -> MaterialTheme.colorScheme.primary.copy(alpha = 0.18f)
        isHighlighted -> dominantColor.value.copy(alpha = 0.15f)
        else -> Color.Transparent
    }
    // The border appears only when the row is selected, and it uses the same 16 dp radius as the
    // clip.
    val borderModifier = if (isSelected) {
        Modifier.border(1.5.dp, MaterialTheme.colorScheme.primary.copy(alpha = 0.5f), RoundedCornerShape(16.dp))
    } else {
        Modifier
    }
    // This holds the latest coordinates from onGloballyPositioned. They turn pointer positions
    // into root positions for the drag callbacks.
    val layoutCoords = remember { mutableStateOf<LayoutCoordinates?>(null) }

    Row(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(backgroundColor, RoundedCornerShape(16.dp))
            .then(borderModifier)
            .graphicsLayer {
                scaleX = scale
                scaleY = scale
            }
            .onGloballyPositioned { layoutCoords.value = it }
            .pointerInput(entity, onDragStart, onDragMove, onDragEnd) {
                // Each gesture runs from the first down until release, or until an early move ends
                // it.
                awaitEachGesture {
                    val down = awaitFirstDown()
                    isPressed = true
                    val downPos: Offset = down.position
                    val downTime = System.currentTimeMillis()
                    var longPressTriggered = false
                    var dragging = false

                    while (true) {
                        val event = awaitPointerEvent()
                        val elapsed = System.currentTimeMillis() - downTime
                        // Once set, the flag stays true for the rest of this gesture.
                        if (!longPressTriggered && elapsed >= LONG_PRESS_TIMEOUT_MS) {
                            longPressTriggered = true
                        }
                        when (event.type) {
                            // On release, an active drag wins, then a long press, and otherwise
                            // the gesture counts as a tap.
                            PointerEventType.Release -> {
                                isPressed = false
                                if (dragging) {
                                    val endPos = event.changes.firstOrNull()?.position ?: downPos
                                    // If the coordinates are not yet known, the raw local position
                                    // is passed on instead of a root position.
                                    val gridPos = layoutCoords.value?.localToRoot(endPos) ?: endPos
                                    onDragEnd?.invoke(gridPos)
                                } else if (longPressTriggered) {
                                    onLongClick(entity)
                                } else {
                                    onAppClick(entity)
                                }
                                break
                            }
                            PointerEventType.Move -> {
                                val change = event.changes.firstOrNull()
                                if (change != null) {
                                    val moved = change.position - downPos
                                    // A move of more than 20 px before the long press ends the
                                    // gesture with no callback. For example, moving 25 px at 200
                                    // ms neither clicks nor drags. These events are not consumed
                                    // here.
                                    if (!longPressTriggered && moved.getDistance() > DRAG_THRESHOLD_PX) {
                                        isPressed = false
                                        break
                                    }
                                    // After the long press, the first move beyond 20 px from the
                                    // down point starts the drag, and it does so only once. For
                                    // example, a press held 500 ms and then moved 30 px starts a
                                    // drag.
                                    if (longPressTriggered && !dragging && moved.getDistance() > DRAG_THRESHOLD_PX) {
                                        isPressed = false
                                        val gridPos = layoutCoords.value?.localToRoot(change.position)
                                            ?: change.position
                                        onDragStart?.invoke(entity, gridPos)
                                        dragging = true
                                    }

                                    // Drag moves are consumed so ancestor pointer handlers see
                                    // them as already used.
                                    if (dragging) {
                                        val gridPos = layoutCoords.value?.localToRoot(change.position)
                                            ?: change.position
                                        onDragMove?.invoke(gridPos)
                                        event.changes.forEach { it.consume() }
                                    }
                                }
                            }
                            else -> {}
                        }
                    }
                }
            }
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The trailing lambda receives the icon bitmap. The cache check limits palette work to
        // packages that have no stored colour.
        UnifiedAppIcon(
            packageName = entity.packageName,
            label = entity.appName,
            settings = settings,
            context = IconContext.DRAWER,
            isWork = entity.isWorkProfile,
            isClone = entity.isClonedApp,
            badgeCount = notificationCount
        ) { bitmap ->
            val packageName = entity.packageName
            if (!dominantColorCache.containsKey(packageName)) {
                val color = extractDominantColor(bitmap) ?: fallbackColor
                // If two tiles compute at once, putIfAbsent keeps whichever value was stored
                // first. The state then reads back the stored value so every tile shows the same
                // colour.
                dominantColorCache.putIfAbsent(packageName, color)
                dominantColor.value = dominantColorCache[packageName] ?: color
            }
        }

        Spacer(modifier = Modifier.width(12.dp))

        // With a label shown, the surface and inverse colours swap by theme and position. For
        // example, in a light theme with the label on top, it gets an inverseSurface background
        // and inverseOnSurface text.
        val isDark = isSystemInDarkTheme()
        val labelBackground = if (showLabel) {
            if (labelOnTop) {
                if (isDark) MaterialTheme.colorScheme.surface else MaterialTheme.colorScheme.inverseSurface
            } else {
                if (isDark) MaterialTheme.colorScheme.inverseSurface else MaterialTheme.colorScheme.surface
            }
        } else {
            Color.Transparent
        }
        val labelColor = if (showLabel) {
            if (labelOnTop) {
                if (isDark) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.inverseOnSurface
            } else {
                if (isDark) MaterialTheme.colorScheme.inverseOnSurface else MaterialTheme.colorScheme.onSurface
            }
        } else {
            MaterialTheme.colorScheme.onSurface
        }

        // A weight of 1 gives the text column the width left after the icon and spacer, which lets
        // the ellipsis apply.
        Column(modifier = Modifier.weight(1f)) {
            // userName overrides appName. Sizes scale linearly, so a textScale of 1.25 gives 20 sp
            // text on a 22.5 sp line.
            Text(
                text = entity.userName ?: entity.appName,
                modifier = if (showLabel) {
                    Modifier
                        .background(labelBackground, RoundedCornerShape(6.dp))
                        .padding(horizontal = 6.dp, vertical = 2.dp)
                } else {
                    Modifier
                },
                color = labelColor,
                fontSize = (16f * textScale).sp,
                lineHeight = (18f * textScale).sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = titleMaxLines
            )

            // Usage is shown only above one minute, since anything below 60,000 ms would display
            // as "0m".
            if (showUsage && entity.usage > 60_000L) {
                Text(
                    text = usage,
                    color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
                    fontSize = (11f * textScale).sp,
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * Up to 16 colours are quantised, and the vibrant swatch is preferred, then the muted one, then
 * the dominant one. The function returns null for a null bitmap, when there is no swatch, or on
 * any exception, and callers then use the fallback grey.
 */
private fun extractDominantColor(bitmap: Bitmap?): Color? {
    if (bitmap == null) return null

    return try {
        val palette = Palette.from(bitmap)
            .maximumColorCount(16)
            .generate()

        val swatch = palette.vibrantSwatch
            ?: palette.mutedSwatch
            ?: palette.dominantSwatch

        // The swatch rgb is a packed ARGB int, which Color converts directly.
        swatch?.let { Color(it.rgb) }
    } catch (e: Exception) {
        null
    }
}

/**
 * Clear the palette cache.
 */
fun clearTilesPaletteCache() {
    // Tiles already composed keep their remembered colour. Only tiles composed later, or a tile
    // whose package key changes, start again from the fallback and re-extract the colour.
    dominantColorCache.clear()
}

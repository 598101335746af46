/*
 * Shows a full-screen radial launcher: holding a finger down for a short time opens a ring of
 * favorite-app icons centred on the press point, dragging selects an icon, and lifting the finger
 * launches it, opens the edit action or cancels. App icons and badge bitmaps load on the IO
 * dispatcher into Compose state, and the icon map is keyed by "packageName_userSerial". While the
 * menu is open or animating, calculatePieMenu turns the touch point, centre, radius and animated
 * scale into icon positions, sizes and a selected index. The Canvas then draws the highlight, the
 * edit button and each app icon, each clipped to the path from createClipPathForShape. The pointer
 * handler writes centre and touch state, an effect recomputes the layout, and handleRelease acts
 * on the last selected index.
 */
package com.welrovan.hype.presentation.home.components.wheels

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import com.welrovan.hype.R
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.local.model.IconShape
import com.welrovan.hype.data.local.model.ThemedIconPreset
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.ProfileType
import com.welrovan.hype.icon.IconLoader
import com.welrovan.hype.icon.IconPackLoader
import com.welrovan.hype.icon.ThemedIconGenerator
import com.welrovan.hype.icon.getIconShapePath
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Keeps an icon of the given size inside the container, with 12px of margin beyond its half size.
 * Example: size 48 gives margin 36, so on a 400px-wide container x=10 becomes 36 and x=390 becomes
 * 364. A zero or negative container, as before the first onSizeChanged, returns the point
 * unchanged.
 */
private fun positionFor(
    containerWidth: Float,
    containerHeight: Float,
    x: Float,
    y: Float,
    size: Float
): Offset {
    if (containerWidth <= 0f || containerHeight <= 0f) {
        return Offset(x, y)
    }

    val margin = size / 2f + 12f
    return Offset(
        x = x.coerceIn(margin, containerWidth - margin),
        y = y.coerceIn(margin, containerHeight - margin)
    )
}

/**
 * TAU is a full turn in radians. HALF_PI is subtracted from each item angle so that item 0 sits at
 * the top in screen coordinates, where y grows downward.
 */
private const val TAU = 2.0 * PI
private const val HALF_PI = PI / 2.0
/**
 * Milliseconds a finger must stay down before the menu opens.
 */
private const val LONG_PRESS_TIMEOUT = 400L

/**
 * The Box fills its space and takes all touches. Callers learn of open and close through
 * onOpenChange, and of every animated alpha value through onAlphaChange; alpha is reported as 0
 * when the launcher leaves composition.
 */
@Composable
fun NewRadialAppLauncher(
    favoriteApps: List<AppEntity>,
    onAppLaunch: (AppEntity) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    radiusDp: Dp = 120.dp,
    iconSizeDp: Dp = 48.dp,
    showEditButton: Boolean = false,  // Controls edit button visibility
    onEditClick: () -> Unit = {},  // Edit callback
    onOpenChange: (Boolean) -> Unit = {},
    onAlphaChange: (Float) -> Unit = {},
    settings: IconSettings
) {
    // Current Context
    val context = LocalContext.current
    // The host View is used only for haptic feedback.
    val view = LocalView.current
    val density = LocalDensity.current
    val scope = rememberCoroutineScope()

    // Theme colours are converted to ARGB ints because the drawing code uses
    // android.graphics.Paint and the icon loader takes int colours.
    val colorScheme = MaterialTheme.colorScheme
    val scrimColor = colorScheme.scrim.copy(alpha = 0.7f)
    val highlightColor = colorScheme.primary
    val materialSurface = colorScheme.surfaceContainerHighest.toArgb()
    val materialPrimary = colorScheme.primary.toArgb()
    val badgeBackgroundColor = colorScheme.secondaryContainer.toArgb()

    // The edit-button colours are recomputed only when the preset, the custom colours or the theme
    // colours change. The result is destructured as (background, content).
    val (editButtonBackground, editButtonIconColor) = remember(
        settings.themedIconPreset,
        settings.customForegroundColor,
        settings.customBackgroundColor,
        materialPrimary,
        materialSurface
    ) {
        resolveEditButtonColors(
            settings.themedIconPreset,
            settings.customForegroundColor,
            settings.customBackgroundColor,
            materialPrimary,
            materialSurface
        )
    }

    // State variables
    var containerWidth by remember { mutableFloatStateOf(0f) }
    // Size of the Box, passed to calculatePieMenu so that icons are clamped on screen.
    var containerHeight by remember { mutableFloatStateOf(0f) }
    var isOpen by remember { mutableStateOf(false) }
    // centerX/centerY is the press point and stays fixed for the whole gesture; touchX/touchY
    // follows the finger once the menu is open.
    var centerX by remember { mutableFloatStateOf(0f) }
    var centerY by remember { mutableFloatStateOf(0f) }
    var touchX by remember { mutableFloatStateOf(0f) }
    var touchY by remember { mutableFloatStateOf(0f) }
    // -1 means nothing is selected. lastSelectedIndex remembers the last real selection so that
    // haptic feedback fires only when the selection changes.
    var selectedIndex by remember { mutableIntStateOf(-1) }
    var lastSelectedIndex by remember { mutableIntStateOf(-1) }
    // Keyed "packageName_userSerial", the same key the Canvas uses to look icons up. A missing
    // entry is drawn as a placeholder.
    var iconBitmaps by remember { mutableStateOf<Map<String, Bitmap>>(emptyMap()) }
    var workBadgeBitmap by remember { mutableStateOf<Bitmap?>(null) }
    var cloneBadgeBitmap by remember { mutableStateOf<Bitmap?>(null) }
    var editButtonBitmap by remember { mutableStateOf<Bitmap?>(null) }
    // animatedScale (0..1) scales the ring radius and the icon sizes; animatedAlpha drives the
    // scrim and the icon alpha.
    val animatedScale = remember { Animatable(0f) }
    val animatedAlpha = remember { Animatable(0f) }
    // Written by the long-press coroutine and by the layout effect, and read by the Canvas.
    var iconPositions by remember { mutableStateOf<List<IconPosition>>(emptyList()) }

    val radiusPx = with(density) { radiusDp.toPx() }
    val iconSizePx = with(density) { iconSizeDp.toPx() }
    // Bitmap size for badge icon
    val badgeSizePx = with(density) { (iconSizeDp / 4f).toPx() }
    val editIconSizePx = with(density) { 24.dp.toPx() }

    // The edit button takes the last position when shown
    val totalItems = favoriteApps.size + if (showEditButton) 1 else 0
    // The edit button takes the slot after the last app. Example: 5 apps with the button shown
    // give totalItems 6 and edit index 5; when it is hidden the index is -1, which no selection
    // index reaches.
    val editButtonIndex = if (showEditButton) favoriteApps.size else -1
    // The pointerInput block restarts only on enabled or favoriteApps, so it reads these callbacks
    // and flags through updated state to avoid capturing stale values.
    val currentEditButtonIndex by rememberUpdatedState(editButtonIndex)
    val currentShowEditButton by rememberUpdatedState(showEditButton)
    val currentOnEditClick by rememberUpdatedState(onEditClick)
    val currentOnAppLaunch by rememberUpdatedState(onAppLaunch)

    // Themed foreground and background colours, passed to IconLoader when neither Material You nor
    // the bundled Lawnicons colours apply.
    val themedColors = remember(
        settings.themedIconPreset,
        settings.customForegroundColor,
        settings.customBackgroundColor,
        materialPrimary,
        materialSurface
    ) {
        ThemedIconGenerator.getColorsForPreset(
            settings.themedIconPreset,
            settings.customForegroundColor,
            settings.customBackgroundColor,
            materialPrimary,
            materialSurface
        )
    }
    // Non-null only when the selected icon pack is the bundled Lawnicons pack; otherwise icon
    // loading falls back to themedColors.
    val lawniconsColors = if (IconPackLoader.isBundledLawnicons(settings.selectedIconPack)) {
        ThemedIconGenerator.getColorsForLawnicons(themedColors, materialPrimary, materialSurface)
    } else {
        null
    }

    // A string identity for the favourites list. Together with settingsKey it restarts icon
    // loading only when the apps or the icon look actually change.
    val appsKey = remember(favoriteApps) {
        favoriteApps.joinToString(",") { "${it.packageName}_${it.userSerial}" }
    }
    // Includes every setting that affects the rendered icon, plus the resolved Lawnicons colours.
    val settingsKey = remember(settings, lawniconsColors) {
        "${settings.selectedIconPack}_${settings.shape.id}_${settings.themedIconPreset.id}_" +
            "${settings.customForegroundColor}_${settings.customBackgroundColor}_" +
            "${lawniconsColors?.first}_${lawniconsColors?.second}"
    }

    // Runs once per composition lifetime. The badge sizes captured here are not reloaded if
    // iconSizeDp changes later.
    LaunchedEffect(Unit) {
        withContext(Dispatchers.IO) {
            workBadgeBitmap = loadBadgeBitmap(context, R.drawable.ic_work_badge, badgeSizePx)
            cloneBadgeBitmap = loadBadgeBitmap(context, R.drawable.ic_clone_badge, badgeSizePx)
            editButtonBitmap = loadBadgeBitmap(context, R.drawable.ic_edit_white, editIconSizePx)
        }
    }

    LaunchedEffect(isOpen) {
        onOpenChange(isOpen)
    }

    // snapshotFlow emits whenever the animated alpha value changes, so the caller can follow the
    // animation frame by frame.
    LaunchedEffect(Unit) {
        snapshotFlow { animatedAlpha.value }.collect { onAlphaChange(it) }
    }

    DisposableEffect(Unit) {
        onDispose { onAlphaChange(0f) }
    }

    // animatedScale.value is a key, so the layout is recomputed on every animation frame while
    // opening or closing, as well as on finger moves and resizes. Nothing is computed while the
    // menu is closed.
    LaunchedEffect(isOpen, touchX, touchY, totalItems, animatedScale.value, containerWidth, containerHeight) {
        if (isOpen && totalItems != 0) {
            val result = calculatePieMenu(
                touchX,
                touchY,
                centerX,
                centerY,
                radiusPx,
                iconSizePx,
                totalItems,
                animatedScale.value,
                containerWidth,
                containerHeight
            )
            iconPositions = result.positions
            val newIndex = result.selectedIndex
            // Moving into the centre dead zone (-1) leaves lastSelectedIndex unchanged. Returning
            // from the centre to the same item therefore gives no new tick.
            if (newIndex != lastSelectedIndex && newIndex >= 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    view.performHapticFeedback(HapticFeedbackConstants.GESTURE_START)
                } else {
                    view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                }
                lastSelectedIndex = newIndex
            }
            // Stored even when it is -1, so a release in the centre cancels.
            selectedIndex = newIndex
        }
    }

    LaunchedEffect(appsKey, settingsKey) {
        // Icons are rendered at the base icon size, at least 1px.
        val sizePx = iconSizePx.toInt().coerceAtLeast(1)
        val isMaterialYou = settings.themedIconPreset == ThemedIconPreset.MATERIAL_YOU
        val loaded = withContext(Dispatchers.IO) {
            favoriteApps.mapNotNull { app ->
                val key = "${app.packageName}_${app.userSerial}"
                // Material You uses primary and surface directly. Otherwise the Lawnicons colours
                // are used when present, and themedColors when not.
                val colors = if (isMaterialYou) Pair(materialPrimary, materialSurface) else lawniconsColors ?: themedColors
                // A failure for one app is swallowed: that app is left out of the map and drawn as
                // a placeholder, and the other apps still load.
                val bitmap = runCatching {
                    IconLoader.load(context, app.packageName, app.userSerial, sizePx, settings, colors)
                }.getOrNull()
                bitmap?.let { key to it }
            }.toMap()
        }
        // The whole map is replaced in one assignment, so the Canvas never sees a partly loaded
        // set.
        iconBitmaps = loaded
    }

    // Each animation runs in a child coroutine so that scale and alpha animate together. A change
    // of isOpen restarts this effect and cancels the animations still running. Closing clears the
    // selection, so the next opening starts with no highlighted icon and no stale haptic state.
    LaunchedEffect(isOpen) {
        if (isOpen) {
            launch { animatedScale.animateTo(1f) }
            launch { animatedAlpha.animateTo(1f) }
        } else {
            launch { animatedScale.animateTo(0f) }
            launch { animatedAlpha.animateTo(0f) }
            selectedIndex = -1
            lastSelectedIndex = -1
        }
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .onSizeChanged { size ->
                containerWidth = size.width.toFloat()
                containerHeight = size.height.toFloat()
            }
            .pointerInput(enabled, favoriteApps) {
                if (!enabled) return@pointerInput
                awaitEachGesture {
                    // requireUnconsumed = false lets the gesture start even if a child has already
                    // consumed the down event.
                    val down = awaitFirstDown(requireUnconsumed = false)
                    // Touch starts equal to the centre. The distance is then 0, which lies inside
                    // the dead zone, so the menu opens with nothing selected.
                    centerX = down.position.x
                    centerY = down.position.y
                    touchX = down.position.x
                    touchY = down.position.y

                    // Open the menu once the finger has been held long enough
                    val longPressJob = scope.launch {
                        delay(LONG_PRESS_TIMEOUT)
                        iconPositions = calculatePieMenu(
                            touchX,
                            touchY,
                            centerX,
                            centerY,
                            radiusPx,
                            iconSizePx,
                            totalItems,
                            0f,
                            containerWidth,
                            containerHeight
                        ).positions
                        isOpen = true
                        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                    }

                    // Runs until the tracked pointer is lifted or vanishes. Before the menu opens,
                    // moves are neither tracked nor consumed, so other handlers still see them.
                    while (true) {
                        val event = awaitPointerEvent()
                        val change = event.changes.firstOrNull { it.id == down.id } ?: break
                        if (!change.pressed) break
                        if (isOpen) {
                            touchX = change.position.x
                            touchY = change.position.y
                            change.consume()
                        }
                    }

                    // Cancelling the timer means a release before the timeout never opens the
                    // menu.
                    longPressJob.cancel()
                    if (isOpen) {
                        handleRelease(
                            selectedIndex,
                            currentEditButtonIndex,
                            currentShowEditButton,
                            favoriteApps,
                            currentOnEditClick,
                            currentOnAppLaunch,
                            view
                        ) { isOpen = it }
                    }
                }
            }
    ) {
        // Keeps drawing after release until the closing animation has brought the scale down to 0.
        if (isOpen || animatedScale.value > 0f) {
            Canvas(
                modifier = Modifier
                    .fillMaxSize()
                    .background(scrimColor.copy(alpha = animatedAlpha.value * scrimColor.alpha))
            ) {
                val scale = animatedScale.value
                iconPositions.forEachIndexed { index, position ->
                    val isSelected = index == selectedIndex
                    // The selected icon is drawn 1.2 times larger, and its highlight is painted
                    // first so that the icon sits on top of it.
                    val sizeMultiplier = if (isSelected) 1.2f else 1.0f
                    val size = position.size * scale * sizeMultiplier
                    if (isSelected) {
                        drawSelectionHighlight(position, size, highlightColor, settings.shape, settings.cornerRadiusPercent)
                    }
                    // iconPositions can be left over from an earlier list, so app drawing is
                    // guarded by the current list size.
                    if (index == editButtonIndex && showEditButton) {
                        drawEditButton(
                            position.x,
                            position.y,
                            size,
                            animatedAlpha.value,
                            editButtonBackground,
                            editButtonIconColor,
                            editButtonBitmap,
                            settings.shape,
                            settings.cornerRadiusPercent
                        )
                    } else if (index < favoriteApps.size) {
                        val app = favoriteApps[index]
                        val bitmap = iconBitmaps["${app.packageName}_${app.userSerial}"]
                        // Work and cloned profiles get a badge strip; personal apps get none.
                        val badgeBitmap = when (app.profileType) {
                            ProfileType.WORK -> workBadgeBitmap
                            ProfileType.CLONED -> cloneBadgeBitmap
                            ProfileType.PERSONAL -> null
                        }
                        drawAppIcon(
                            bitmap,
                            badgeBitmap,
                            position.x,
                            position.y,
                            size,
                            size / 4f,
                            animatedAlpha.value,
                            badgeBackgroundColor,
                            settings.shape,
                            settings.cornerRadiusPercent
                        )
                    }
                }
            }
        }
    }
}

/**
 * Returns the signed shortest difference a − b in (−π, π]. Example: a=0.1, b=6.2 gives a−b=−6.1,
 * which normalises to about 0.183, below π, so 0.183.
 */
private fun angleDifference(a: Double, b: Double): Double {
    val diff = normalizeAngle(a - b)
    return if (diff > PI) diff - TAU else diff
}

/**
 * Maps any angle into [0, TAU). The remainder is taken twice because Kotlin's % keeps the sign of
 * the dividend. Example: −1 becomes (−1 % TAU + TAU) % TAU ≈ 5.283.
 */
private fun normalizeAngle(angle: Double): Double {
    return (angle % TAU + TAU) % TAU
}

/**
 * Builds a fisheye ring. Items have even base angles running clockwise from the top, and each gets
 * a weight that peaks near the finger's angle. The arcs, proportional to the weights, fill the
 * circumference, so items near the finger spread out and grow. The closest item is anchored near
 * the finger, and the others are laid out alternately on both sides. The selected index is -1 when
 * the finger is inside half the scaled radius.
 */
private fun calculatePieMenu(
    touchX: Float,
    touchY: Float,
    centerX: Float,
    centerY: Float,
    radius: Float,
    iconSize: Float,
    totalItems: Int,
    scale: Float,
    containerWidth: Float = 0f,
    containerHeight: Float = 0f
): PieMenuResult {
    if (totalItems == 0) return PieMenuResult(emptyList(), -1)

    val dx = touchX - centerX
    val dy = touchY - centerY
    val distance = sqrt(dy * dy + dx * dx)
    // In screen coordinates atan2 gives 0 to the right and π/2 straight down.
    val touchAngle = atan2(dy.toDouble(), dx.toDouble())
    val scaledRadius = radius * scale
    val radiusD = scaledRadius.toDouble()
    // anglePerPixel converts an arc length on the scaled circle into radians, and step is the even
    // angular spacing.
    val circumference = radiusD * PI * 2.0
    val anglePerPixel = TAU / circumference
    val step = TAU / totalItems

    // Inside this dead zone no item is selected, so releasing there cancels.
    val innerRadius = scaledRadius / 2f
    val isInInnerRadius = distance < innerRadius

    val weights = ArrayList<Double>()
    // The exponent simplifies to 0.8/step = 0.8·totalItems/TAU, independent of radius when scale >
    // 0. Example: 6 items give step ≈ 1.047 and exponent ≈ 0.764.
    val maxIconSpan = 0.8 * radiusD
    val exponent = maxIconSpan * anglePerPixel / step
    // Inside the dead zone, angular distances shrink toward 0 as the finger nears the centre. All
    // weights then approach the same value and the ring evens out.
    val distanceRatio = if (isInInnerRadius) distance.toDouble() / innerRadius else 1.0

    var totalWeight = 0.0
    var closestIndex = 0
    var minDistance = TAU
    var closestAngle = 0.0

    for (i in 0 until totalItems) {
        // Item i's base angle: i·step − π/2, so item 0 is at the top and indices increase
        // clockwise on screen.
        val baseAngle = normalizeAngle(i * step - HALF_PI)
        var entryDistance = abs(angleDifference(baseAngle, touchAngle))

        // The closest item is chosen on the unscaled distance, so the dead zone does not change
        // which item is nearest.
        if (entryDistance < minDistance) {
            closestIndex = i
            closestAngle = baseAngle
            minDistance = entryDistance
        }

        if (isInInnerRadius) {
            entryDistance *= distanceRatio
        }

        // Distances lie in [0, π], so the base is never negative. With exponent 0.764, the item
        // under the finger weighs π^0.764 + π/2 ≈ 3.97 and the opposite item π/2 ≈ 1.57.
        val weight = (PI - entryDistance).pow(exponent) + HALF_PI
        weights.add(weight)
        totalWeight += weight
    }

    val resultIndex = if (isInInnerRadius) -1 else closestIndex

    // arcScale makes the arcs sum to the circumference. sizeFactor, at most 1, keeps the largest
    // possible weight's icon within maxIconSpan.
    val arcScale = circumference / totalWeight
    val sizeFactor = min(1.0, maxIconSpan / ((PI.pow(exponent) + HALF_PI) * arcScale)).toFloat()
    val scaledIconSizes = weights.map { (sizeFactor * (it * arcScale)).toFloat() }
    val arcLengths = weights.map { it * arcScale }

    val positions = Array(totalItems) { Offset.Zero }
    val adjustedIconSizes = Array(totalItems) { iconSize }

    val referenceAngle = angleDifference(touchAngle, closestAngle)
    // The closest item's angle is pulled back by the finger's offset from its base angle,
    // multiplied by its arc over the even share. With equal weights the factor is 1 and the item
    // stays on its base angle; a larger arc pushes it further past the base angle.
    val selectedAngle = normalizeAngle(touchAngle - arcLengths[closestIndex] * anglePerPixel / step * referenceAngle)

    // Every size is clamped to 0.8–1.5 times the base icon size, whatever the weights.
    val minIconSize = 0.8f * iconSize
    val maxIconSize = 1.5f * iconSize
    adjustedIconSizes[closestIndex] = scaledIconSizes[closestIndex].coerceIn(minIconSize, maxIconSize)
    positions[closestIndex] = positionFor(
        containerWidth,
        containerHeight,
        centerX + (cos(selectedAngle) * radiusD).toFloat(),
        centerY + (sin(selectedAngle) * radiusD).toFloat(),
        adjustedIconSizes[closestIndex],
    )

    // Place the remaining items alternately on both sides of the selected one
    var backwardIndex = closestIndex
    var forwardIndex = closestIndex
    var backwardAngle = selectedAngle
    var forwardAngle = selectedAngle
    while (true) {
        val previous = if (backwardIndex - 1 < 0) totalItems - 1 else backwardIndex - 1
        // Stops when the two walks meet. With a single item, previous is the closest item itself,
        // so only it is placed.
        if (forwardIndex == previous) break
        val next = if (forwardIndex + 1 >= totalItems) 0 else forwardIndex + 1

        backwardAngle = normalizeAngle(
            backwardAngle - (arcLengths[previous] * 0.5 + arcLengths[backwardIndex] * 0.5) * anglePerPixel
        )
        adjustedIconSizes[previous] = scaledIconSizes[previous].coerceIn(minIconSize, maxIconSize)
        positions[previous] = positionFor(
            containerWidth,
            containerHeight,
            centerX + (cos(backwardAngle) * radiusD).toFloat(),
            centerY + (sin(backwardAngle) * radiusD).toFloat(),
            adjustedIconSizes[previous],
        )
        // With an even number of items, the item opposite the closest one is placed once, from the
        // backward side.
        if (previous == next) break

        forwardAngle = normalizeAngle(
            (arcLengths[next] * 0.5 + arcLengths[forwardIndex] * 0.5) * anglePerPixel + forwardAngle
        )
        adjustedIconSizes[next] = scaledIconSizes[next].coerceIn(minIconSize, maxIconSize)
        positions[next] = positionFor(
            containerWidth,
            containerHeight,
            centerX + (cos(forwardAngle) * radiusD).toFloat(),
            centerY + (sin(forwardAngle) * radiusD).toFloat(),
            adjustedIconSizes[next],
        )

        backwardIndex = previous
        forwardIndex = next
    }

    // The weights are passed through with each position; the drawing code reads only x, y and
    // size.
    val finalPositions = ArrayList<IconPosition>(totalItems)
    for (i in 0 until totalItems) {
        finalPositions.add(
            IconPosition(
                positions[i].x,
                positions[i].y,
                adjustedIconSizes[i],
                weights[i],
            )
        )
    }

    return PieMenuResult(finalPositions, resultIndex)
}

/**
 * Draws a gray placeholder circle when the bitmap is missing or recycled. Otherwise it clips to
 * the icon shape, scales the bitmap into the size-by-size box and adds an optional badge strip.
 * Saving the canvas and restoring it in finally keeps the translate and the clip from leaking into
 * later icons.
 */
private fun DrawScope.drawAppIcon(
    bitmap: Bitmap?,
    badgeBitmap: Bitmap?,
    x: Float,
    y: Float,
    size: Float,
    badgeSize: Float,
    alpha: Float,
    badgeBackgroundColor: Int,
    iconShape: IconShape,
    cornerRadiusPercent: Int
) {
    if (bitmap == null || bitmap.isRecycled) {
        // Placeholder while the icon is not available
        drawCircle(
            color = ComposeColor.Gray.copy(alpha = 0.3f * alpha),
            radius = size / 2f,
            center = Offset(x, y)
        )
        return
    }

    // Create shape path
    val shapePath = createClipPathForShape(iconShape, size, cornerRadiusPercent)

    // Apply clipping and draw
    val canvas = drawContext.canvas.nativeCanvas
    val saveCount = canvas.save()

    try {
        // Translate to icon position
        canvas.translate(x - size / 2, y - size / 2)

        // Apply clipping path
        canvas.clipPath(shapePath)

        // Draw the icon with alpha
        val paint = Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
            // Maps the 0..1 animation alpha onto Paint's 0..255 range.
            this.alpha = (alpha * 255).toInt()
        }

        val srcRect = Rect(0, 0, bitmap.width, bitmap.height)
        val dstRect = RectF(0f, 0f, size, size)

        canvas.drawBitmap(bitmap, srcRect, dstRect, paint)

        // Badge drawing
        if (badgeBitmap != null && !badgeBitmap.isRecycled) {
            // Position at the bottom, ensuring it fits within the icon size
            val badgeY = size - badgeSize
            // Draw background for the badge to ensure visibility
            val badgeBackgroundPaint = Paint().apply {
                isAntiAlias = true
                color = badgeBackgroundColor
                this.alpha = (alpha * 255).toInt() // Match the main icon's alpha
            }
            val badgeRect = RectF(0f, badgeY, size, size)
            // Draw a rectangular background for the bottom of the icon
            canvas.drawRect(badgeRect, badgeBackgroundPaint)

            // Calculate the drawing area for the badge inside the background
            val badgeIconSize = badgeSize - 8f // Add some padding
            val iconDrawX = (size - badgeIconSize) / 2
            val iconDrawY = badgeY + 4f
            val badgeDstRect = RectF(
                iconDrawX,
                iconDrawY,
                iconDrawX + badgeIconSize,
                iconDrawY + badgeIconSize
            )

            // Reuses the icon paint, so the badge fades together with the icon.
            canvas.drawBitmap(badgeBitmap, Rect(0, 0, badgeBitmap.width, badgeBitmap.height), badgeDstRect, paint)
        }
    } finally {
        canvas.restoreToCount(saveCount)
    }
}

// Draws the edit button with custom colors
private fun DrawScope.drawEditButton(
    x: Float,
    y: Float,
    size: Float,
    alpha: Float,
    backgroundColor: Int,
    iconColor: Int,
    editIcon: Bitmap?,
    iconShape: IconShape,
    cornerRadiusPercent: Int
) {
    // Get the shape path
    val path = createClipPathForShape(iconShape, size, cornerRadiusPercent)
    // The path is offset into place rather than translating the canvas, so the same path can later
    // clip the icon.
    path.offset(x - size / 2, y - size / 2)

    // Draw button background with custom color
    val canvas = drawContext.canvas.nativeCanvas
    val saveCount = canvas.save()
    val paintAlpha: Int
    try {
        val paint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = backgroundColor
        }
        // Kept outside the try so that the icon paint below uses the same alpha as the background.
        paintAlpha = (alpha * 255).toInt()
        paint.alpha = paintAlpha
        canvas.drawPath(path, paint)
    } finally {
        canvas.restoreToCount(saveCount)
    }

    // Draw edit icon
    if (editIcon != null && !editIcon.isRecycled) {
        // The icon fills the middle half of the button, with 25% padding on each side and at least
        // 1px.
        val iconPadding = size * 0.25f
        val iconSize = (size - (iconPadding * 2)).coerceAtLeast(1f)

        val iconRect = RectF(
            x - iconSize / 2,
            y - iconSize / 2,
            x + iconSize / 2,
            y + iconSize / 2
        )

        val iconCanvas = drawContext.canvas.nativeCanvas
        val iconSaveCount = iconCanvas.save()
        try {
            iconCanvas.clipPath(path)

            val iconPaint = Paint().apply {
                isAntiAlias = true
                isFilterBitmap = true
                this.alpha = paintAlpha
                // SRC_IN tints only the opaque pixels of the icon with iconColor, so the bitmap
                // acts as a mask.
                colorFilter = PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN)
            }

            iconCanvas.drawBitmap(
                editIcon,
                Rect(0, 0, editIcon.width, editIcon.height),
                iconRect,
                iconPaint
            )
        } finally {
            iconCanvas.restoreToCount(iconSaveCount)
        }
    }
}

// Draws a translucent shape slightly larger than the selected icon
private fun DrawScope.drawSelectionHighlight(
    position: IconPosition,
    size: Float,
    color: ComposeColor,
    iconShape: IconShape,
    cornerRadiusPercent: Int
) {
    // The highlight is 4dp larger on every side than the drawn icon and is centred on the same
    // point.
    val highlightSize = 4.dp.toPx() * 2f + size
    val path = createClipPathForShape(iconShape, highlightSize, cornerRadiusPercent)
    path.offset(position.x - highlightSize / 2f, position.y - highlightSize / 2f)
    val paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        this.color = color.toArgb()
        // Set after the colour, so it replaces the colour's own alpha with 76/255, about 30%.
        alpha = 76
    }
    drawContext.canvas.nativeCanvas.drawPath(path, paint)
}

/**
 * Decides what a release does from the last selected index. The menu is closed before either
 * callback runs, so a callback always sees the launcher already closing.
 */
private fun handleRelease(
    selectedIndex: Int,
    editButtonIndex: Int,
    showEditButton: Boolean,
    favoriteApps: List<AppEntity>,
    onEditClick: () -> Unit,
    onAppLaunch: (AppEntity) -> Unit,
    view: View,
    setOpen: (Boolean) -> Unit
) {
    // CONFIRM is used on API 30 and above; older releases use CONTEXT_CLICK.
    val hapticType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        HapticFeedbackConstants.CONFIRM
    } else {
        HapticFeedbackConstants.CONTEXT_CLICK
    }

    // Checked first because the edit index equals favoriteApps.size, outside the app range. The
    // showEditButton flag keeps -1 from matching when the button is hidden.
    if (selectedIndex == editButtonIndex && showEditButton) {
        // Edit button selected
        view.performHapticFeedback(hapticType)
        setOpen(false)
        onEditClick()
    } else if (selectedIndex >= 0 && selectedIndex < favoriteApps.size) {
        // Regular app selected
        view.performHapticFeedback(hapticType)
        val app = favoriteApps[selectedIndex]
        setOpen(false)
        onAppLaunch(app)
    } else {
        // Cancel - released in center or invalid area
        setOpen(false)
    }
}

/**
 * Rasterises a drawable to a square bitmap at least 1px wide. Any exception yields null, and the
 * drawing code then skips that badge or icon.
 */
private fun loadBadgeBitmap(
    context: Context,
    resId: Int,
    sizePx: Float
): Bitmap? {
    return try {
        context.getDrawable(resId)?.toBitmap(
            width = sizePx.toInt().coerceAtLeast(1),
            height = sizePx.toInt().coerceAtLeast(1)
        )
    } catch (e: Exception) {
        null
    }
}

/**
 * Builds the shape in a local square from (0,0) to (size,size); callers translate the canvas or
 * offset the path into place.
 */
private fun createClipPathForShape(iconShape: IconShape, size: Float, cornerRadiusPercent: Int): Path {
    val path = Path()
    when (iconShape) {
        IconShape.DEFAULT -> {
            // A simple rounded rectangle as a decent default for an "unthemed" shape.
            val cornerRadius = size * 0.22f
            path.addRoundRect(RectF(0f, 0f, size, size), cornerRadius, cornerRadius, Path.Direction.CW)
        }
        IconShape.CIRCLE -> {
            val radius = size / 2f
            path.addCircle(radius, radius, radius, Path.Direction.CW)
        }
        IconShape.SQUARE -> {
            path.addRect(RectF(0f, 0f, size, size), Path.Direction.CW)
        }
        IconShape.ROUNDED_SQUARE -> {
            // Example: cornerRadiusPercent 25 on a 48px icon gives a 12px corner radius.
            val cornerRadius = size * (cornerRadiusPercent / 100f)
            path.addRoundRect(RectF(0f, 0f, size, size), cornerRadius, cornerRadius, Path.Direction.CW)
        }
        IconShape.SQUIRCLE -> {
            val halfSize = size / 2f
            // Traces the superellipse |x|^n + |y|^n = 1 with n = 4.5 at 360 one-degree samples.
            // Raising |cos| and |sin| to 2/n and restoring their signs gives the point for each
            // angle.
            val n = 4.5
            var first = true
            for (i in 0 until 360) {
                val angle = i * TAU / 360
                val cosA = cos(angle)
                val sinA = sin(angle)
                val signX = if (cosA >= 0.0) 1.0 else -1.0
                val signY = if (sinA >= 0.0) 1.0 else -1.0

                val x = abs(cosA).pow(2.0 / n) * signX * halfSize + halfSize
                val y = abs(sinA).pow(2.0 / n) * signY * halfSize + halfSize

                if (first) {
                    path.moveTo(x.toFloat(), y.toFloat())
                    first = false
                } else {
                    path.lineTo(x.toFloat(), y.toFloat())
                }
            }
            path.close()
        }
        IconShape.TEARDROP -> {
            val cornerRadius = size * 0.4f
            val topCornerRadius = size * 0.08f

            val radii = floatArrayOf(
                topCornerRadius, topCornerRadius, // Top-Left (small)
                cornerRadius, cornerRadius,       // Top-Right (large)
                cornerRadius, cornerRadius,       // Bottom-Right (large)
                cornerRadius, cornerRadius        // Bottom-Left (large)
            )
            path.addRoundRect(RectF(0f, 0f, size, size), radii, Path.Direction.CW)
        }
        else -> {
            // Remaining shapes use the shared icon shape paths
            path.addPath(getIconShapePath(iconShape, size.toInt(), cornerRadiusPercent))
        }
    }
    return path
}

/**
 * Returns (background, content) for the edit button. Material You and DISABLED both use the theme
 * surface as background and primary as content. TRANSPARENT keeps the surface RGB at alpha 200,
 * and CUSTOM uses the user's colours.
 */
private fun resolveEditButtonColors(
    themedPreset: ThemedIconPreset,
    customContentColor: Int,
    customBackgroundColor: Int,
    materialYouDefaultContentColor: Int,
    materialYouDefaultBackgroundColor: Int
): Pair<Int, Int> = when (themedPreset) {
    ThemedIconPreset.MATERIAL_YOU -> Pair(materialYouDefaultBackgroundColor, materialYouDefaultContentColor)
    // Opaque white background with black content; WHITE_ON_BLACK below swaps the two.
    ThemedIconPreset.BLACK_ON_WHITE -> Pair(0xFFFFFFFF.toInt(), 0xFF000000.toInt())
    ThemedIconPreset.WHITE_ON_BLACK -> Pair(0xFF000000.toInt(), 0xFFFFFFFF.toInt())
    ThemedIconPreset.TRANSPARENT -> Pair(
        Color.argb(
            200,
            Color.red(materialYouDefaultBackgroundColor),
            Color.green(materialYouDefaultBackgroundColor),
            Color.blue(materialYouDefaultBackgroundColor)
        ),
        materialYouDefaultContentColor
    )
    ThemedIconPreset.CUSTOM -> Pair(customBackgroundColor, customContentColor)
    ThemedIconPreset.DISABLED -> Pair(materialYouDefaultBackgroundColor, materialYouDefaultContentColor)
}

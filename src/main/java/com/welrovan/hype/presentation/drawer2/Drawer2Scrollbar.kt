/*
 * Draws the drawer's fast-scroll sidebar and the letter bubble shown while scrubbing. A touch maps
 * its y position to one of the apps' distinct first letters and updates the shared
 * Drawer2ScrollbarState. It also asks a Drawer2Scroller to jump to the first app with that letter,
 * then scrolls again with animation on release. The alphabet style paints letters on a canvas that
 * swell toward a smoothed finger position; the minimal style is a gradient bar.
 * rememberDrawer2Scroller adapts app indices to list, tiles or grid layouts.
 */
package com.welrovan.hype.presentation.drawer2

import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.drag
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.lerp
import com.welrovan.hype.data.room.model.AppEntity
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.text.font.FontWeight
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos

/**
 * Bubble side length, used in dp.
 */
private const val IndicatorSize = 64
private val TrackInset = 16.dp
/**
 * A stiff spring, just under critical damping, so the smoothed position tracks the finger closely
 * without much bounce.
 */
private val FollowSpring: SpringSpec<Float> = spring(dampingRatio = 0.9f, stiffness = 900f)

@Composable
fun Drawer2Scrollbar(
    apps: List<AppEntity>,
    scroller: Drawer2Scroller?,
    style: String,
    isRtl: Boolean,
    state: Drawer2ScrollbarState,
    modifier: Modifier = Modifier,
    heightFraction: Float = 1f,
) {
    // Distinct first letters, '#' first, then alphabetical.
    val uniqueLetters = remember(apps) {
        apps.map { it.firstLetter() }
            .distinct()
            .sortedWith { a, b ->
                when {
                    a == b -> 0
                    // '#' sorts ahead of every letter, whatever its character code.
                    a == '#' -> -1
                    b == '#' -> 1
                    else -> a.compareTo(b)
                }
            }
    }
    // With no apps, no sidebar is drawn.
    if (uniqueLetters.isEmpty()) return

    val scope = rememberCoroutineScope()
    val haptics = LocalHapticFeedback.current
    val trackInset = with(LocalDensity.current) { TrackInset.toPx() }
    var scrollJob by remember { mutableStateOf<Job?>(null) }
    val activeProgress by animateFloatAsState(
        targetValue = if (state.isDragging) 1f else 0f,
        animationSpec = spring(dampingRatio = 1f, stiffness = 1500f),
        label = "scrollbarActive",
    )

    // Returns the first app with that letter in apps order, or −1. When apps are grouped by
    // letter, that is the start of the letter's section.
    fun appIndexOf(letter: Char): Int = apps.indexOfFirst { it.firstLetter() == letter }

    /** Updates state + haptic + scroll for a touch at sidebar-local [y]. */
    fun onTouch(y: Float, initial: Boolean) {
        val total = state.trackHeight.toFloat()
        // Before the track has been measured, there is nothing to map a touch onto.
        if (total <= 0f) return
        val clampedY = y.coerceIn(0f, total)
        scope.launch {
            // The first touch snaps the smoothed position; later moves animate toward the finger
            // with FollowSpring.
            if (initial) state.smoothedY.snapTo(clampedY)
            else state.smoothedY.animateTo(clampedY, animationSpec = FollowSpring)
        }
        // Letters split the track evenly after a 16dp inset at each end. Example: a 600px track
        // with a 40px inset and 26 letters gives 520/26 = 20px per letter, so y = 150 selects
        // index (150 − 40)/20 = 5. Touches inside the insets clamp to the first or last letter.
        val usable = (total - 2f * trackInset).coerceAtLeast(1f)
        val idx = ((clampedY - trackInset) / (usable / uniqueLetters.size))
            .toInt().coerceIn(0, uniqueLetters.lastIndex)
        val letter = uniqueLetters[idx]
        // Haptics and scrolling fire only when the letter changes. Any earlier jump is cancelled,
        // so only the latest scroll runs.
        if (letter != state.activeLetter) {
            state.activeLetter = letter
            haptics.performHapticFeedback(HapticFeedbackType.SegmentTick)
            val appIdx = appIndexOf(letter)
            if (scroller != null && appIdx >= 0) {
                scrollJob?.cancel()
                scrollJob = scope.launch { scroller.scrollToApp(appIdx, false) }
            }
        }
    }

    /** Scrolls to the active letter's section on release and ends the drag. */
    fun onRelease() {
        // Release scrolls again, this time animated, to the active letter's section, and then
        // clears the drag state.
        val finalIdx = state.activeLetter?.let { appIndexOf(it) } ?: -1
        if (scroller != null && finalIdx >= 0) {
            scrollJob?.cancel()
            scrollJob = scope.launch { scroller.scrollToApp(finalIdx, true) }
        }
        state.isDragging = false
        state.activeLetter = null
    }

    val dragModifier = modifier
        .fillMaxHeight(heightFraction.coerceIn(0.1f, 1f))
        .width(if (style == "alphabet") 40.dp else 32.dp)
        .onSizeChanged { state.trackHeight = it.height.toFloat() }
        .pointerInput(apps, uniqueLetters, scroller) {
            awaitEachGesture {
                // requireUnconsumed = false lets the sidebar start even if another handler already
                // consumed the down event. drag returns when the pointer lifts, and onRelease
                // follows.
                val down = awaitFirstDown(requireUnconsumed = false)
                state.isDragging = true
                onTouch(down.position.y, true)
                down.consume()
                drag(down.id) { change ->
                    onTouch(change.position.y, false)
                    change.consume()
                }
                onRelease()
            }
        }

    Box(
        modifier = dragModifier,
        contentAlignment = if (isRtl) Alignment.CenterStart else Alignment.CenterEnd,
    ) {
        if (style == "alphabet") {
            AlphabetTrack(
                letters = uniqueLetters,
                state = state,
                activeProgress = activeProgress,
                isRtl = isRtl,
                trackInset = trackInset,
            )
        } else {
            MinimalTrack(activeProgress = activeProgress)
        }
    }
}

/** The alphabet track: one canvas column, proximity-scaled letters follow the smoothed finger. */
@Composable
private fun AlphabetTrack(
    letters: List<Char>,
    state: Drawer2ScrollbarState,
    activeProgress: Float,
    isRtl: Boolean,
    trackInset: Float,
) {
    val density = LocalDensity.current
    val colors = MaterialTheme.colorScheme
    val accent = colors.primary
    val ink = colors.onSurface
    val restPx = with(density) { 11.sp.toPx() }
    val nearPx = with(density) { 22.sp.toPx() }
    val lead = with(density) { 14.dp.toPx() }
    val falloff = with(density) { 110.dp.toPx() }
    val bump = with(density) { 30.dp.toPx() }
    val restPaint = remember(ink) {
        androidx.compose.ui.graphics.Paint().asFrameworkPaint().apply {
            isAntiAlias = true
            color = ink.toArgb()
            textAlign = Paint.Align.CENTER
            typeface = Typeface.DEFAULT_BOLD
        }
    }
    val nearPaint = remember(accent) {
        androidx.compose.ui.graphics.Paint().asFrameworkPaint().apply {
            isAntiAlias = true
            color = accent.toArgb()
            textAlign = Paint.Align.CENTER
            typeface = Typeface.DEFAULT_BOLD
        }
    }
    Canvas(modifier = Modifier.fillMaxSize()) {
        val touchY = state.smoothedY.value
        val trackH = (size.height - trackInset * 2f).coerceAtLeast(1f)
        val rowH = trackH / letters.size
        letters.forEachIndexed { i, letter ->
            val rowCenter = rowH / 2f + (i * rowH + trackInset)
            val distance = abs(touchY - rowCenter) / falloff
            // Proximity is a cosine falloff: 1 at the finger, 0.5 at 55dp, and 0 at 110dp or
            // beyond. It is multiplied by activeProgress, so every letter rests at 0 when not
            // dragging.
            val prox = ((cos(distance.coerceIn(0f, 1f) * PI) + 1.0) / 2.0 * activeProgress).toFloat()
            val toward = prox * bump
            // Letters sit 14dp from the outer edge and slide up to 30dp inward at full proximity;
            // RTL mirrors the side.
            val x = if (isRtl) lead + toward else size.width - lead - toward
            // Only letters almost under the finger switch to the accent paint.
            val paint = if (prox > 0.92f) nearPaint else restPaint
            paint.textSize = lerp(restPx, nearPx, prox)
            // Both paints are shared across letters, so size and alpha are set again before each
            // draw. Alpha runs from 0.45 to 1 as proximity rises.
            paint.alpha = (lerp(0.45f, 1f, prox) * 255f).toInt()
            // Offsetting by −(ascent + descent)/2 centres the glyph vertically on rowCenter.
            drawContext.canvas.nativeCanvas.drawText(
                letter.toString(), x,
                rowCenter - (paint.ascent() + paint.descent()) / 2f,
                paint,
            )
        }
    }
}

/** The letter bubble that fades and scales in while scrubbing. */
@Composable
fun Drawer2ScrollIndicator(
    nextCharacter: Char?,
    visible: Boolean,
    modifier: Modifier = Modifier,
) {
    var character by remember { mutableStateOf('A') }
    // Keeps the last non-null letter, so the bubble still shows it while fading out.
    if (nextCharacter != null) character = nextCharacter

    val alpha by animateFloatAsState(
        targetValue = if (visible) 1f else 0f,
        animationSpec = spring(dampingRatio = 0.5f, stiffness = 200f),
        label = "indicator",
    )

    // Skips composing the bubble while it is almost invisible.
    if (alpha < 0.01f) return

    // A very stiff spring, so each letter swap in the bubble finishes almost at once.
    val letterSpring = spring<Float>(stiffness = 10000f)

    Surface(
        modifier = modifier
            .size(IndicatorSize.dp)
            .graphicsLayer {
                val scale = lerp(0.7f, 1f, alpha)
                scaleX = scale
                scaleY = scale
                this.alpha = alpha.coerceIn(0f, 1f)
            },
        shape = RoundedCornerShape(24.dp),
        color = MaterialTheme.colorScheme.primary,
        shadowElevation = 8.dp,
    ) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            AnimatedContent(
                targetState = character,
                transitionSpec = {
                    fadeIn(letterSpring) + scaleIn(letterSpring, initialScale = 0.6f) togetherWith
                        fadeOut(letterSpring) + scaleOut(letterSpring, targetScale = 1.4f)
                },
                label = "indicatorLetter",
            ) { letter ->
                // The letter slot: 30sp bold, in the colour that reads on the bubble.
                Text(text = letter.toString(), color = MaterialTheme.colorScheme.onPrimary, fontSize = 30.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}

/** Compact mode: a thin gradient bar that widens and tints toward the accent while dragging. */
@Composable
private fun MinimalTrack(
    activeProgress: Float,
) {
    val colors = MaterialTheme.colorScheme
    // Colour, opacity and width in MinimalTrack all follow activeProgress, so the bar grows and
    // tints together while dragging.
    val color = blendColor(colors.onSurfaceVariant, colors.primary, activeProgress)
    val intensity = lerp(0.35f, 1f, activeProgress)
    Box(
        modifier = Modifier
            .padding(vertical = TrackInset)
            .width(lerp(4f, 8f, activeProgress).dp)
            .fillMaxHeight()
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        Color.Transparent,
                        color.copy(alpha = 0.6f * intensity),
                        color.copy(alpha = intensity),
                        color.copy(alpha = 0.6f * intensity),
                        Color.Transparent,
                    ),
                ),
                shape = RoundedCornerShape(50),
            ),
    )
}

/** Linear per-channel mix of two colors in sRGB. */
private fun blendColor(from: Color, to: Color, fraction: Float): Color =
    Color(
        red = lerp(from.red, to.red, fraction),
        green = lerp(from.green, to.green, fraction),
        blue = lerp(from.blue, to.blue, fraction),
        alpha = lerp(from.alpha, to.alpha, fraction),
        colorSpace = ColorSpaces.Srgb,
    )

/** First letter used for grouping; non-letters group under '#'. */
fun AppEntity.firstLetter(): Char {
    // A null or empty user name falls back to the app name. The initial is uppercased, so "zoom"
    // and "Zoom" share 'Z', and a null label gives '#'.
    val label = if (userName.isNullOrEmpty()) appName else userName
    val first = label?.firstOrNull()?.uppercaseChar()
    return if (first != null && first.isLetter()) first else '#'
}

/** Creates and remembers the scrub position state. */
@Composable
fun rememberDrawer2ScrollbarState(): Drawer2ScrollbarState =
    remember { Drawer2ScrollbarState() }

/** Creates and remembers the host capability that jumps between app sections. */
@Composable
fun rememberDrawer2Scroller(
    layoutStyle: String,
    listState: LazyListState,
    gridState: LazyGridState,
    columns: Int,
): Drawer2Scroller = remember(layoutStyle, listState, gridState, columns) {
    // The first lambda converts an app index for each layout. List adds 1 for the header item,
    // tiles divides by the column count clamped to 1..6 (app 13 with 4 columns is row 3), and grid
    // uses the index as is.
    when (layoutStyle) {
        "list" -> Drawer2Scroller(
            { it + 1 },
            { index, animate ->
                if (animate) listState.animateScrollToItem(index)
                else listState.scrollToItem(index)
            },
        )
        "tiles" -> Drawer2Scroller(
            { it / columns.coerceIn(1, 6) },
            { index, animate ->
                if (animate) listState.animateScrollToItem(index)
                else listState.scrollToItem(index)
            },
        )
        else -> Drawer2Scroller(
            { it },
            { index, animate ->
                if (animate) gridState.animateScrollToItem(index)
                else gridState.scrollToItem(index)
            },
        )
    }
}

/*
 * Shows a popup that grows out of an on-screen rectangle over a dimming scrim, along with helpers
 * that render CardPopupAction lists as staggered labeled rows or as a row of icon buttons.
 * CardRevealPopup drives one Animatable from 0 to 1 on entry and back to 0 on dismissal. That
 * progress sets the scrim alpha, the shadow, the content offset and the popup position, and it is
 * reported to the caller through onAnimProgress. Every dismissal path only sets the transition
 * target to false; onDismissRequest runs once the reverse animation has reached 0. The enabled
 * flag swaps theme colors for fixed dark colors and white tints.
 */
package com.welrovan.hype.presentation.home.components

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.spring
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.shrinkOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import kotlin.math.pow
import kotlinx.coroutines.delay

/**
 * Upper bound per axis for the rectangle the popup grows from; it is converted to pixels with the
 * current density in CardRevealPopup.
 */
private val MAX_REVEAL_ORIGIN = 80.dp

private fun lerpFloat(start: Float, stop: Float, fraction: Float): Float =
    start + (stop - start) * fraction

/**
 * The product is truncated toward zero, so lerpInt(100, 0, 0.255f) gives 100 + (-25) = 75.
 */
private fun lerpInt(start: Int, stop: Int, fraction: Float): Int =
    start + (fraction * (stop - start)).toInt()

// Rows appear one after another, each delayed by its index.
@Composable
private fun AnimatedCardPopupRow(index: Int, content: @Composable () -> Unit) {
    var visible by remember { mutableStateOf(false) }
    // Keyed on Unit, so the delay runs once when the row enters composition, not on
    // recompositions; the row at index 3 waits 180 ms.
    LaunchedEffect(Unit) {
        delay(index * 60L)
        visible = true
    }
    // The slide starts a third of the row's own height below its final spot.
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(tween(220)) + slideInVertically(tween(220)) { it / 3 }
    ) { content() }
}

@Composable
fun CardPopupColumn(
    list: List<CardPopupAction>,
    modifier: Modifier = Modifier,
    enabled: Boolean = false
) {
    // A 4 dp spacer separates consecutive rows, with none before the first; an empty list leaves
    // only the padding.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .padding(top = 12.dp, bottom = 12.dp)
    ) {
        list.forEachIndexed { i, action ->
            if (i > 0) Spacer(Modifier.height(4.dp))
            AnimatedCardPopupRow(i) {
                CardPopupActionRow(
                    action,
                    Modifier.fillMaxWidth(),
                    enabled
                )
            }
        }
    }
}

@Composable
fun CardPopupIconActionsRow(
    list: List<CardPopupAction>,
    modifier: Modifier = Modifier,
    enabled: Boolean = false
) = Row(
    modifier = modifier.fillMaxWidth().padding(4.dp),
    horizontalArrangement = Arrangement.End,
    verticalAlignment = Alignment.CenterVertically
) {
    // Buttons are packed to the end of the row, and enabled forces a white tint over each action's
    // own tint.
    list.forEach { action ->
        IconButton(onClick = action.onClick) {
            val tint = if (enabled) Color.White else action.tint
            Icon(
                painter = painterResource(action.icon),
                contentDescription = action.label,
                tint = tint
            )
        }
    }
}

/**
 * The clip comes before clickable, so the whole rounded row is the touch target and the ripple
 * stays inside the corners.
 */
@Composable
private fun CardPopupActionRow(
    action: CardPopupAction,
    modifier: Modifier = Modifier,
    enabled: Boolean = false
) = Row(
    modifier = modifier
        .clip(RoundedCornerShape(10.dp))
        .clickable(onClick = action.onClick)
        .background(if (enabled) Color(0xFF2C2C2C) else MaterialTheme.colorScheme.surfaceContainerHighest)
        .padding(vertical = 8.dp),
    verticalAlignment = Alignment.CenterVertically
) {
    val tint = if (enabled) Color.White else action.tint
    Icon(painter = painterResource(action.icon), contentDescription = action.label, modifier = Modifier
        .padding(horizontal = 12.dp)
        .size(24.dp), tint = tint)
    // weight(1f) gives the label the width left after the icon, so long labels are cut to one
    // ellipsized line.
    Text(
        text = action.label, modifier = Modifier
            .weight(1f)
            .padding(end = 12.dp), color = if (enabled) Color.White else Color.Unspecified,
        overflow = TextOverflow.Ellipsis, maxLines = 1, style = MaterialTheme.typography.bodyMedium
    )
}

@Composable
fun CardRevealPopup(
    origin: IntRect,
    onDismissRequest: () -> Unit,
    onAnimProgress: (Float) -> Unit = {},
    widthFraction: Float = 0.5f,
    enabled: Boolean = false,
    content: @Composable ColumnScope.(dismiss: () -> Unit, progress: Float) -> Unit
) {
    // The state starts false with a target of true, so AnimatedVisibility plays its enter
    // transition on first composition.
    val show = remember { MutableTransitionState(false).apply { targetState = true } }

    val animationProgress = remember { Animatable(0f) }
    // The default spatial spring of Material 3's standard motion scheme.
    val animationSpec = spring<Float>(dampingRatio = 0.9f, stiffness = 700f)

    // A change of target cancels the running animation, so a dismissal during entry reverses from
    // the current value. If the popup leaves composition before reaching 0, onDismissRequest is
    // not called.
    LaunchedEffect(show.targetState) {
        if (show.targetState) {
            animationProgress.animateTo(1f, animationSpec)
            return@LaunchedEffect
        }
        animationProgress.animateTo(0f, animationSpec)
        onDismissRequest()
    }
    // The spring's damping ratio is below 1, so the reported values can briefly go slightly past
    // 1; they are passed on unclamped.
    LaunchedEffect(Unit) {
        snapshotFlow { animationProgress.value }
            .collect { onAnimProgress(it) }
    }
    // Resets the caller's view of the progress when the popup is removed, even mid-animation.
    DisposableEffect(Unit) {
        onDispose { onAnimProgress(0f) }
    }
    BackHandler { show.targetState = false }
    val dismiss: () -> Unit = { show.targetState = false }

    // Clamped because the spring can overshoot. The scrim, shadow and offsets use this clamped
    // value, while the placement below uses the raw value.
    val progress = animationProgress.value.coerceIn(0f, 1f)
    // For example, a 400 dp wide screen with the default fraction gives a 200 dp wide popup.
    val screenWidth = LocalConfiguration.current.screenWidthDp * widthFraction
    val density = LocalDensity.current
    val maxMaxOrigin = with(density) { MAX_REVEAL_ORIGIN.roundToPx() }

    // The origin shrunk around its center to at most MAX_REVEAL_ORIGIN on each side.
    val revealOrigin = remember(origin, maxMaxOrigin) {
        // With a 300×50 px origin and a 160 px cap, the reveal rectangle becomes 160×50 px around
        // the same center. An odd size loses one pixel to the integer halving.
        val revealWidth = origin.width.coerceAtMost(maxMaxOrigin)
        val revealHeight = origin.height.coerceAtMost(maxMaxOrigin)
        IntRect(
            origin.center.x - revealWidth / 2,
            origin.center.y - revealHeight / 2,
            origin.center.x + revealWidth / 2,
            origin.center.y + revealHeight / 2
        )
    }
    val scrimColor = if (enabled) Color.Black else MaterialTheme.colorScheme.scrim
    val popupColor = if (enabled) Color(0xFF1C1C1C) else MaterialTheme.colorScheme.surfaceContainerHigh

    // The background is drawn before the insets and padding, so the scrim covers the whole screen,
    // while the popup is laid out inside the padded area.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(scrimColor.copy(alpha = 0.32f * progress))
            .statusBarsPadding()
            .navigationBarsPadding()
            .padding(horizontal = 12.dp)
            .then(
                if (show.targetState) {
                    // onPress fires as soon as a finger goes down outside the popup. The detector
                    // is dropped once dismissal has started.
                    Modifier.pointerInput(Unit) { detectTapGestures(onPress = { dismiss() }) }
                } else {
                    Modifier
                }
            )
    ) {
        Surface(
            // Taps on the popup itself are consumed so they don't dismiss it.
            modifier = Modifier
                .placePopupNearOrigin(revealOrigin, animationProgress.value)
                .pointerInput(Unit) { detectTapGestures(onTap = {}) },
            shape = RoundedCornerShape(20.dp),
            color = popupColor,
            tonalElevation = 8.dp,
            shadowElevation = (8f * progress).dp
        ) {
            // The enter and exit use their own 300 ms tweens, which run alongside the
            // spring-driven progress.
            AnimatedVisibility(
                visibleState = show,
                modifier = Modifier.width(screenWidth.dp),
                enter = expandIn(animationSpec = tween(300), initialSize = { revealOrigin.size }),
                exit = shrinkOut(animationSpec = tween(300), targetSize = { revealOrigin.size })
            ) {
                // The content drifts in from 16 dp right and 16 dp up; at progress 0.5 it is
                // offset by (8, -8) dp.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .offset(x = lerp(16.dp, 0.dp, progress), y = lerp((-16).dp, 0.dp, progress))
                ) {
                    // Content receives dismiss, so an action can close the popup with the same
                    // reverse animation.
                    content(dismiss, progress)
                }
            }
        }
    }
}

// Moves the popup from the origin's top edge towards a spot centered on the origin,
// kept inside the available space, as the animation progresses.
private fun Modifier.placePopupNearOrigin(origin: IntRect, animationProgress: Float): Modifier =
    layout { measurable, constraints ->
        val placeable = measurable.measure(constraints)
        // The layout takes all the available space, so coordinates are measured from the top-left
        // of the padded area.
        layout(constraints.maxWidth, constraints.maxHeight) {
            val freeWidth = (constraints.maxWidth - origin.width).toFloat()
            // This is the share of the free width the popup takes up. With maxWidth 1000, an
            // origin 160 wide and a popup 580 wide, it is (580 - 160) / 840 = 0.5.
            val horizontalFraction =
                if (freeWidth > 0f) ((placeable.width - origin.width) / freeWidth).coerceIn(0f, 1f) else 0f
            // Continuing that example with the origin's center at 800: lerp(800, 500, 0.5) = 650,
            // minus 290 gives x = 360. Only the left edge is clamped.
            val x = (lerpFloat(origin.center.x.toFloat(), constraints.maxWidth / 2f, horizontalFraction) -
                placeable.width / 2f).toInt().coerceAtLeast(0)
            val centeredY = origin.center.y - placeable.height / 2
            // Keeps the popup on screen vertically; when the popup is taller than the space, it is
            // pinned to 0.
            val targetY = centeredY.coerceIn(0, (constraints.maxHeight - placeable.height).coerceAtLeast(0))
            // Squaring the progress eases the motion, so at progress 0.5 the popup has moved only
            // 25% of the way down from origin.top.
            placeable.place(x, lerpInt(origin.top, targetY, animationProgress.pow(2)))
        }
    }

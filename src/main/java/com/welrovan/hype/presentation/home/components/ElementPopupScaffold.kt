/*
 * Shows a popup card that grows out of an anchor rectangle as an expanding circular reveal and
 * shrinks back into it before dismissing. ElementPopupScaffold keeps a closing flag and an
 * animated radius fraction, and an effect keyed on the flag runs either the open or the close
 * animation. Back press, a press on the backdrop, and the close lambda handed to content all set
 * that same flag. placePopupNearOrigin places the card centred horizontally and as near the
 * anchor's vertical centre as the screen allows.
 */
package com.welrovan.hype.presentation.home.components

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.compose.ui.unit.IntRect

@Composable
fun ElementPopupScaffold(
    origin: IntRect,
    onDismissRequest: () -> Unit,
    dimBackground: Boolean = true,
    widthFraction: Float = 0.5f,
    content: @Composable ColumnScope.(onCloseRequest: () -> Unit) -> Unit
) {
    // Once set to true it is never reset here, so the popup can only close once.
    val isClosing = remember { mutableStateOf(false) }
    // Fraction from 0 to 1 of the full reveal radius; starting at 0 means the first frame draws
    // nothing.
    val radius = remember { Animatable(0f) }

    // Animate the ripple: 0 -> 1 to open, 1 -> 0 to close and dismiss
    LaunchedEffect(isClosing.value) {
        if (!isClosing.value) {
            radius.animateTo(1f, tween(450, easing = FastOutSlowInEasing))
        } else {
            radius.animateTo(0f, tween(300, easing = FastOutSlowInEasing))
            // Runs only after the close animation completes; if the effect is cancelled first, for
            // example by leaving composition, dismissal is not requested.
            onDismissRequest()
        }
    }

    // Back press closes the popup with the reverse animation
    BackHandler { isClosing.value = true }

    // Remembered so content receives the same lambda across recompositions.
    val requestClose: () -> Unit = remember { { isClosing.value = true } }

    // The anchor's centre is used directly as pixel offsets in this box's draw space.
    val originX = origin.center.x.toFloat()
    val originY = origin.center.y.toFloat()

    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    // For example, a 400dp-wide screen with fraction 0.5 gives a 200dp card.
    val popupWidthDp: Dp = (screenWidthDp * widthFraction).dp

    Box(
        modifier = Modifier
            .fillMaxSize()
            .zIndex(1000f)
            // Draw-time circular clip with animated radius
            .drawWithCache {
                // The box diagonal is at least the distance from any point inside the box to any
                // corner, so at fraction 1 the circle covers the whole box; 1080 by 2400 px gives
                // about 2632 px.
                val maxRadius = java.lang.Math.hypot(
                    size.width.toDouble(),
                    size.height.toDouble()
                ).toFloat()
                val r = maxRadius * radius.value.coerceIn(0f, 1f)
                val left = originX - r
                val top = originY - r
                val right = originX + r
                val bottom = originY + r

                // radius.value is read in the cache block, so the path is rebuilt on every
                // animation frame.
                val path = Path().apply { addOval(Rect(left, top, right, bottom)) }
                onDrawWithContent {
                    clipPath(path) {
                        // Modifiers later in the chain, including the scrim and the Surface, draw
                        // inside drawContent, so the circle clips the backdrop and the card alike.
                        this@onDrawWithContent.drawContent()
                    }
                }
            }
            .then(
                if (dimBackground) {
                    Modifier.background(MaterialTheme.colorScheme.scrim.copy(alpha = 0.32f))
                } else Modifier
            )
            .padding(horizontal = 12.dp)
            .then(
                if (!isClosing.value) Modifier.pointerInput(Unit) {
                    // onPress fires on touch down, so closing starts before the finger lifts; the
                    // detector is dropped while closing.
                    detectTapGestures(onPress = { requestClose() })
                } else Modifier
            )
    ) {
        Surface(
            modifier = Modifier
                .placePopupNearOrigin(origin)
                .width(popupWidthDp)
                // Swallow taps on the surface so they don't dismiss the popup
                .pointerInput(Unit) {
                    detectTapGestures(onTap = { })
                },
            shape = RoundedCornerShape(20.dp),
            color = MaterialTheme.colorScheme.surfaceContainer,
            tonalElevation = 8.dp,
            shadowElevation = 8.dp
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Passing requestClose lets content close with the reverse animation rather than
                // dismissing abruptly.
                content(requestClose)
            }
        }
    }
}

fun Modifier.placePopupNearOrigin(origin: IntRect): Modifier = this.then(
    Modifier.layout { measurable: Measurable, constraints ->
        val placeable = measurable.measure(constraints)

        // Uses the max constraints as its own size, so it needs bounded constraints, which the
        // fillMaxSize box supplies.
        val parentWidth = constraints.maxWidth
        val parentHeight = constraints.maxHeight

        // Center horizontally relative to available width
        val x = ((parentWidth - placeable.width) / 2).coerceAtLeast(0)

        // Clamp vertically within the available height so the surface stays fully visible
        val preferredY = origin.center.y - placeable.height / 2
        // With height 2000, card 600 and anchor centre 1800, preferred 1500 clamps to 1400; a card
        // taller than the parent clamps to 0.
        val y = preferredY.coerceIn(0, (parentHeight - placeable.height).coerceAtLeast(0))

        layout(parentWidth, parentHeight) {
            placeable.place(x, y)
        }
    }
)

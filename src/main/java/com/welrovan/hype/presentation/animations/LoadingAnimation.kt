/*
 * Draws a vertical stack of square placeholder tiles whose backgrounds shimmer while content
 * loads. LoadingAnimation picks a light or themed colour pair and applies animatedGradient to each
 * tile. animatedGradient measures its own element, keeps that size in remembered state and sweeps
 * a three-stop linear gradient across that width forever. The gradient's start and end points are
 * recomputed from the animated offset on every frame.
 */
package com.welrovan.hype.presentation.animations

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.material3.MaterialTheme

@Composable
fun LoadingAnimation(
    count: Int = 3,
    isLigth: Boolean = false,
    size: Dp = 70.dp,
) {
    // With isLigth the tiles use two translucent whites so they read on dark backgrounds;
    // otherwise the two surface colours come from the current Material theme.
    val baseColor: Color = if (isLigth) Color.White.copy(alpha = .2f) else MaterialTheme.colorScheme.surfaceVariant
    val highlightColor: Color = if (isLigth) Color.White.copy(alpha = .15f) else MaterialTheme.colorScheme.surfaceContainerHighest
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp)),
        verticalArrangement = Arrangement.spacedBy(
            8.dp
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A count of zero or less draws no tiles, leaving an empty clipped column.
        repeat(count) {
            Box(
                modifier = Modifier
                    .size(size)
                    .aspectRatio(1f)
                    .animatedGradient(baseColor, highlightColor)
            )
        }
    }
}

fun Modifier.animatedGradient(
    firstColor: Color,
    secondColor: Color,
): Modifier = composed {
    // The first composition sees IntSize.Zero, so width is 0 and the offset range is 0 to 0;
    // onSizeChanged then stores the real size, and the recomposition that follows passes the new
    // range to the transition.
    var size by remember {
        mutableStateOf(IntSize.Zero)
    }

    val width: Float = size.width.toFloat()

    val transition: InfiniteTransition = rememberInfiniteTransition(label = "")

    // The offset runs linearly from -width to +width over 1500 ms and then jumps back to -width.
    // For a 200 px wide tile it goes from -200 to 200, so the bright middle stop enters from the
    // left and leaves on the right.
    val animatedOffset by transition.animateFloat(
        initialValue = -width,
        targetValue = width,
        animationSpec = infiniteRepeatable(

            animation = tween(durationMillis = 1500, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ), label = "gradientAnimation",
    )

    // The gradient spans exactly one element width from the offset, running diagonally to the
    // bottom edge. At offset 0 on a 200×200 tile it runs from (0,0) to (200,200), with the
    // highlight at the centre.
    this
        .background(
            Brush.linearGradient(
                colors = listOf(
                    firstColor,
                    secondColor,
                    firstColor,
                ),
                start = Offset(animatedOffset, 0f),
                end = Offset(animatedOffset + size.width.toFloat(), size.height.toFloat())
            ), RoundedCornerShape(20.dp)
        )
        .onSizeChanged { size = it }
}

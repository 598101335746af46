/*
 * Shows a full-screen black overlay that opens as a circle growing from the center, counts down
 * five seconds and then calls onTimerComplete, unless the cancel pill is tapped, which shrinks the
 * circle and calls onCancel. One LaunchedEffect keyed on isCanceling drives both paths. The
 * circular clip reads radiusAnim, the pill's white fill reads progressAnim, and an infinite
 * transition makes the image bob.
 */
package com.welrovan.hype.components.focus

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.welrovan.hype.R

import kotlin.math.hypot

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun FocusStartOverlay(onCancel: () -> Unit, onTimerComplete: () -> Unit) {
    // The countdown loop sets this to 5, 4, 3, 2 and 1, one value per second.
    var ticks by remember { mutableIntStateOf(5) }
    // Setting this to true restarts the LaunchedEffect keyed on it, which cancels the running
    // countdown before onTimerComplete can be reached.
    var isCanceling by remember { mutableStateOf(false) }
    // At 0 the clip circle has no radius, so nothing shows. At 1 its radius equals the screen
    // diagonal.
    val radiusAnim = remember { Animatable(0f) }
    // This is the fraction of the pill's width painted white. It starts full and drains to 0.
    val progressAnim = remember { Animatable(1f) }

    val infiniteTransition = rememberInfiniteTransition(label = "floating")
    // The value swings between -15 and 15 and reverses every 1500 ms. It is applied as a dp offset
    // to the image.
    val rocketOffsetY by infiniteTransition.animateFloat(
        initialValue = -15f,
        targetValue = 15f,
        animationSpec = infiniteRepeatable(
            animation = tween(1500, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "offsetY"
    )

    // The first composition runs with false, which plays the open-and-count path. Setting the flag
    // to true cancels that coroutine, including its launched child, and reruns the block on the
    // closing path.
    LaunchedEffect(isCanceling) {
        if (isCanceling) {
            // The circle shrinks from its current value, so a cancel during the reveal closes from
            // a partial size. onCancel is called only after the 800 ms close ends.
            radiusAnim.animateTo(0f, animationSpec = tween(800, easing = FastOutSlowInEasing))
            onCancel()
        } else {
            // The countdown starts only after this 1000 ms reveal finishes, so onTimerComplete
            // comes about 6 s after the overlay appears: 1 s of reveal plus 5 × 1000 ms.
            radiusAnim.animateTo(1f, animationSpec = tween(1000, easing = FastOutSlowInEasing))
            // This is launched as a child so the drain runs alongside the tick loop. Both take
            // 5000 ms, so the bar empties about when the loop ends. The easing makes it drain
            // quickly at first and then slow down.
            launch {
                progressAnim.animateTo(0f, animationSpec = tween(5000, easing = LinearOutSlowInEasing))
            }
            for (i in 5 downTo 1) {
                ticks = i
                delay(1000)
            }
            onTimerComplete()
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .zIndex(100f)
            .drawWithCache {
                // Reveal the overlay through a circle growing from the center.
                val maxRadius = hypot(size.width, size.height)
                // A full diagonal is twice the distance from the center to a corner, so at value 1
                // the circle more than covers the screen. For example, 1080×1920 gives a radius of
                // about 2203 px, while the corners lie about 1101 px away. Reading the animated
                // value inside the cache block rebuilds the path on each frame.
                val radius = radiusAnim.value * maxRadius
                val path = Path()
                path.addOval(Rect(center = size.center, radius = radius))
                onDrawWithContent {
                    clipPath(path) {
                        // The black background is drawn as part of this content because it comes
                        // later in the modifier chain. So the clip hides it too, and whatever lies
                        // beneath shows outside the circle.
                        this@onDrawWithContent.drawContent()
                    }
                }
            }
            .background(Color.Black)
            .clickable { }
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The weight fills all the height above the pill, so the image and texts are centered
            // in that space.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.focus_boarding),
                    contentDescription = null,
                    modifier = Modifier
                        .size(200.dp)
                        .offset(y = rocketOffsetY.dp),
                    colorFilter = ColorFilter.tint(Color.White)
                )

                Spacer(modifier = Modifier.height(40.dp))

                Text(
                    text = stringResource(R.string.focus_mode),
                    color = Color.White,
                    style = MaterialTheme.typography.headlineMedium,
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = stringResource(R.string.focus_overlay_desc),
                    modifier = Modifier.padding(horizontal = 28.dp),
                    color = Color.White.copy(alpha = 0.7f),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }

            // The pill is 85% of the width with fully rounded ends. Tapping it starts the closing
            // path.
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.85f)
                    .height(56.dp)
                    .clip(RoundedCornerShape(50))
                    .background(Color.DarkGray.copy(alpha = 0.6f))
                    .clickable { isCanceling = true },
                contentAlignment = Alignment.Center
            ) {
                // The white fill is anchored to the start edge and shrinks toward it as
                // progressAnim falls.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(progressAnim.value)
                        .background(Color.White)
                        .align(Alignment.CenterStart)
                )

                // The zIndex draws the black label above the white fill.
                Text(
                    text = stringResource(R.string.common_cancel),
                    modifier = Modifier.zIndex(1f),
                    color = Color.Black,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
            // This keeps the pill 48 dp above the bottom edge.
            Spacer(modifier = Modifier.height(48.dp))
        }
    }
}

/*
 * Decorative building blocks for the Wrapped slides: an eight-pointed star clip shape, three
 * full-screen background layers (scrolling text, a spinning rounded star and a dot grid) and a
 * stories-style segmented progress bar. The pieces share no state and can be used independently.
 * Each takes only text or colours from the caller. The background composables fill their parent,
 * while the progress bar fills the width at a fixed 4 dp height. The spinning star keeps its own
 * infinite transition, so its animation runs for as long as it stays in composition.
 */
package com.welrovan.hype.presentation.wrapped.screens

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

// --- Helpers ---

// Eight-pointed star: outer points at half the width, inner points at a quarter of it
val StarShape = GenericShape { size, _ ->
    val innerRadius = size.width / 4f
    // Both radii come from the width alone. The height only places the centre, so on a tall box
    // the star keeps its width-based size.
    val outerRadius = size.width / 2f
    val cx = size.width / 2f
    val cy = size.height / 2f

    // The path starts at the top tip (angle 0). Using sin for x and cos for y, measured from the
    // top, makes the angles advance clockwise. Vertices 1 to 15 follow, and close() joins vertex
    // 15 back to this start, giving 16 points.
    moveTo(cx, cy - outerRadius)
    for (i in 1 until 16) {
        val r = if (i % 2 == 0) outerRadius else innerRadius
        // Each step is π/8, and odd steps use the inner radius. For example, i = 4 gives π/2 with
        // the outer radius, which is the right tip at (cx + outerRadius, cy).
        val angle = Math.PI / 8 * i
        lineTo(
            sin(angle).toFloat() * r + cx,
            cy - r * cos(angle).toFloat()
        )
    }
    close()
}

// --- Design System Composables ---

// Marquee Background: rotated, faded rows of scrolling text covering the whole screen
@Composable
fun MarqueeBackground(text: String, color: Color) {
    BoxWithConstraints(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Size the block to the screen diagonal so the rotated rows still cover the corners
        val diagonal = sqrt(maxWidth.value * maxWidth.value + maxHeight.value * maxHeight.value) * 1.1f

        // requiredSize ignores the parent's constraints, so the square can be larger than the
        // screen. For a 400×800 dp screen, sqrt(160000 + 640000) ≈ 894.4, and × 1.1 gives ≈ 983.9
        // dp. The alpha of 0.1 fades the whole column at once.
        Column(
            modifier = Modifier.requiredSize(diagonal.dp).rotate(-15f).alpha(0.1f),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // There are 15 rows, each repeating the text 15 times. A single row is much wider than
            // the block, so maxLines = 1 keeps it on one line and basicMarquee scrolls the
            // overflow.
            repeat(15) {
                Text(
                    text = text.repeat(15),
                    modifier = Modifier.basicMarquee(),
                    maxLines = 1,
                    style = TextStyle(
                        color = color,
                        fontSize = 80.sp,
                        fontWeight = FontWeight.Black,
                        fontFamily = FontFamily.SansSerif
                    )
                )
            }
        }
    }
}

/**
 * Rotates a soft-edged ten-pointed star one full turn every 20 s. The easing is linear, so the
 * speed stays constant, and restarting from 0 after 360 leaves no visible jump.
 */
@Composable
fun RotatingBackgroundShape(color: Color, alpha: Float = 0.3f) {
    val infiniteTransition = rememberInfiniteTransition(label = "spin")
    val angle by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 20000, easing = LinearEasing)
        ),
        label = "angle"
    )
    Box(modifier = Modifier.fillMaxSize()) {
        Canvas(modifier = Modifier.fillMaxSize().rotate(angle)) {
            val minDimension = size.minDimension
            val innerRadius = minDimension / 2f
            // The outer radius is larger than half the shorter side, so the tips run past the
            // canvas. On a 300×600 canvas the inner radius is 150 and the outer radius is 200, so
            // the tips overshoot the left and right edges by 50.
            val outerRadius = minDimension / 1.5f
            val cx = size.width / 2f
            val cy = size.height / 2f

            // Vertices of a 10-pointed star, alternating outer and inner radius
            val points = (0 until 20).map { i ->
                val r = if (i % 2 == 0) outerRadius else innerRadius
                // Each of the 20 steps is π/10, which together make one full circle. Index 0 is
                // the top outer tip.
                val angleRad = Math.PI / 10 * i
                Offset(
                    sin(angleRad).toFloat() * r + cx,
                    cy - r * cos(angleRad).toFloat()
                )
            }

            val path = Path()
            if (points.isNotEmpty()) {
                // Smooth the outline: each vertex is the control point between the midpoints of its edges
                path.moveTo(
                    (points.first().x + points.last().x) / 2f,
                    (points.first().y + points.last().y) / 2f
                )
                // Each segment runs from the midpoint of the previous edge to the midpoint of the
                // next edge, with vertex i as its control point. The modulo sends the last vertex
                // back to the first. As a result, the final curve ends exactly at the starting
                // midpoint between points[19] and points[0].
                for (i in points.indices) {
                    val p1 = points[i]
                    val p2 = points[(i + 1) % points.size]
                    path.quadraticTo(p1.x, p1.y, (p1.x + p2.x) / 2f, (p1.y + p2.y) / 2f)
                }
                path.close()
            }

            // copy replaces the colour's own alpha rather than multiplying it, so the drawn
            // opacity is always the alpha parameter.
            drawPath(path, color.copy(alpha = alpha))
        }
    }
}

@Composable
fun StoriesProgressBar(segmentCount: Int, currentSegment: Int, activeColor: Color) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp, top = 16.dp, end = 8.dp)
            .height(4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // Segments up to and including currentSegment are fully coloured, and the rest are shown
        // at 30%. With 5 segments and currentSegment 2, indices 0 to 2 are lit and 3 to 4 are dim.
        // A negative value dims every segment, and a count of 0 draws nothing. weight(1f) splits
        // the width left after the 4 dp gaps equally.
        repeat(segmentCount) { index ->
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(2.dp))
                    .background(
                        if (index <= currentSegment) activeColor else activeColor.copy(alpha = 0.3f)
                    )
            )
        }
    }
}

// Faint grid of dots laid over a slide's background
@Composable
fun PatternOverlay(color: Color) {
    Canvas(modifier = Modifier.fillMaxSize().alpha(0.1f)) {
        // The dots sit at multiples of the spacing starting from 0, so the first row and column
        // are centred on the top and left edges. For example, a 1080 px canvas at density 3 has a
        // spacing of 72 px, giving x = 0, 72, …, 1008, which is 15 columns.
        val spacing = 24.dp.toPx()
        var y = 0f
        while (y < size.height) {
            var x = 0f
            while (x < size.width) {
                drawCircle(color = color, radius = 2.dp.toPx(), center = Offset(x, y))
                x += spacing
            }
            y += spacing
        }
    }
}

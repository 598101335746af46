/*
 * Compose animation helpers for the wrapped screens: two one-shot entry effects, a counting
 * integer state, an endlessly moving decorative shape and two looping modifiers. The entry effects
 * start with a remembered flag set to false and flip it in a LaunchedEffect, so the
 * animate*AsState target changes after the first composition and the animation runs. AnimatedShape
 * runs four infinite animations from one transition, chooses which to apply by AnimationType, and
 * picks one of five draw functions by ShapeType. Every draw function draws into the Canvas
 * DrawScope it is given.
 */
package com.welrovan.hype.presentation.wrapped.screens

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlin.math.cos
import kotlin.math.sin

/**
 * Efek scale-in dengan spring
 */
@Composable
fun AnimateScaleIn(
    delayMillis: Int = 0,
    content: @Composable () -> Unit
) {
    // The flag starts false, so the first frame renders at scale 0; remember keeps it from
    // resetting on recomposition.
    var isVisible by remember { mutableStateOf(false) }
    // Medium-bouncy damping lets the scale overshoot past 1 before settling, and low stiffness
    // slows the motion.
    val scale by animateFloatAsState(
        targetValue = if (isVisible) 1f else 0f,
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioMediumBouncy,
            stiffness = Spring.StiffnessLow
        ),
        label = "scale"
    )

    // Keyed on Unit, so this runs once per entry into composition; a zero or negative delay
    // returns at once.
    LaunchedEffect(Unit) {
        delay(delayMillis.toLong())
        isVisible = true
    }

    // Modifier.scale acts as a graphics layer, so the Box keeps its full layout size even while
    // drawn at scale 0.
    Box(
        modifier = Modifier.scale(scale),
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}

/**
 * Efek slide-up dengan fade in
 */
@Composable
fun AnimateSlideUp(
    delayMillis: Int = 0,
    content: @Composable () -> Unit
) {
    var isVisible by remember { mutableStateOf(false) }
    // Density is read during composition, and the offset lambda below uses it to turn the Dp
    // offset into pixels.
    val density = LocalDensity.current
    // Unlike AnimateScaleIn, the wait lives in the tween's delayMillis and the flag flips at once;
    // content slides from 50dp below up to 0.
    val offsetY by animateDpAsState(
        targetValue = if (isVisible) 0.dp else 50.dp,
        animationSpec = tween(
            durationMillis = 800,
            delayMillis = delayMillis,
            easing = FastOutSlowInEasing
        ),
        label = "offset"
    )
    // Uses the same duration and delay as the offset, so the fade and the slide start and end
    // together.
    val alpha by animateFloatAsState(
        targetValue = if (isVisible) 1f else 0f,
        animationSpec = tween(
            durationMillis = 800,
            delayMillis = delayMillis
        ),
        label = "alpha"
    )

    LaunchedEffect(Unit) {
        isVisible = true
    }

    // The lambda form of offset reads offsetY while placing the content, so the slide needs no
    // recomposition on each frame.
    Box(
        modifier = Modifier
            .offset { IntOffset(0, with(density) { offsetY.roundToPx() }) }
            .alpha(alpha),
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}

/**
 * Animasi counting dari 0 ke target
 */
@Composable
fun animateInt(
    target: Int,
    duration: Int = 1500,
    delay: Int = 0
): State<Int> {
    // Not keyed, so the same state object survives a change of target and the loop below restarts
    // it from 0.
    val count = remember { mutableIntStateOf(0) }
    val initialValue = 0

    // A new target cancels the running loop and counts again from 0.
    LaunchedEffect(target) {
        delay(delay.toLong())
        // Integer division: 1500 ms gives 25 ms per step, and any duration under 60 gives 0 ms
        // steps.
        val stepDuration = duration / 60 // durasi dibagi menjadi 60 langkah
        // For example, target 1000 gives step 16 and values 0, 16 … 992, which is 63 updates.
        // Target 30 gives 0, which is raised to 1, so there are 31 updates.
        val step = (target / 60).coerceAtLeast(1)
        // With a negative target the range is empty and only the final assignment runs.
        for (i in initialValue..target step step) {
            count.intValue = i
            delay(stepDuration.toLong())
        }
        // Covers a target that the step does not divide evenly, such as 992 to 1000, and also
        // negative targets.
        count.intValue = target // pastikan pas di target
    }

    return count
}

/**
 * Render shape animasi
 */
@Composable
fun AnimatedShape(
    modifier: Modifier = Modifier,
    size: Float = 100f,
    color: Color,
    shapeType: ShapeType,
    animationType: AnimationType
) {
    // All four animations run on this one transition whatever the AnimationType is. Their
    // durations are random, so separate shapes move at different rates.
    val infiniteTransition = rememberInfiniteTransition(label = "shape_anim")

    // Rotasi berkelanjutan
    val rotation by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = (5000..10000).random(),
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart
        ),
        label = "rotation"
    )

    // Scale float
    val scale by infiniteTransition.animateFloat(
        initialValue = 0.8f,
        targetValue = 1.2f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = (3000..6000).random(),
                easing = FastOutSlowInEasing
            ),
            repeatMode = RepeatMode.Reverse
        ),
        label = "scale"
    )

    // Floating offset
    val offsetX by infiniteTransition.animateFloat(
        initialValue = -50f,
        targetValue = 50f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = (4000..8000).random(),
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Reverse
        ),
        label = "offsetX"
    )

    // The vertical range of ±30 is narrower than the horizontal ±50, so the drift is wider than it
    // is tall.
    val offsetY by infiniteTransition.animateFloat(
        initialValue = -30f,
        targetValue = 30f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = (4000..8000).random(),
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Reverse
        ),
        label = "offsetY"
    )

    // Modifier berdasar animation type
    val drawModifier = when (animationType) {
        AnimationType.ROTATE -> modifier.rotate(rotation)
        AnimationType.SCALE -> modifier.scale(scale)
        // The raw float values are taken as dp, so the shape moves up to 50dp sideways and 30dp
        // vertically.
        AnimationType.FLOAT -> modifier.offset(offsetX.dp, offsetY.dp)
        // Rotate and scale come first in the chain, so they also turn and scale the direction of
        // the offset.
        AnimationType.ALL -> modifier
            .rotate(rotation)
            .scale(scale)
            .offset(offsetX.dp, offsetY.dp)
    }

    // The size parameter is a Float but is used as dp, so the default 100f gives a 100dp canvas.
    Canvas(
        modifier = drawModifier.size(size.dp)
    ) {
        // Menggambar shape sesuai tipe
        when (shapeType) {
            ShapeType.STAR -> drawStar(this, color)
            ShapeType.SPIRAL -> drawSpiral(this, color)
            ShapeType.SQUIGGLE -> drawSquiggle(this, color)
            ShapeType.CIRCLE_GRID -> drawCircleGrid(this, color)
            // With arguments (DrawScope, Color) this call resolves to the top-level drawArc below,
            // not to the DrawScope member.
            ShapeType.ARC -> drawArc(this, color)
        }
    }
}

/**
 * Bintang
 */
fun drawStar(drawScope: DrawScope, color: Color) {
    with(drawScope) {
        // This is a four-pointed star. Its tips sit at the midpoints of the edges, and its inner
        // corners sit at 40% and 60% of the size; on a 100×100 canvas the inner corners are
        // (60,40), (60,60), (40,60) and (40,40).
        val path = Path().apply {
            val w = size.width
            val h = size.height
            moveTo(w / 2, 0f)
            lineTo(w * 0.6f, h * 0.4f)
            lineTo(w, h * 0.5f)
            lineTo(w * 0.6f, h * 0.6f)
            lineTo(w / 2, h)
            lineTo(w * 0.4f, h * 0.6f)
            lineTo(0f, h * 0.5f)
            lineTo(w * 0.4f, h * 0.4f)
            close()
        }
        // No style is given, so the path is filled.
        drawPath(path, color)
    }
}

/**
 * Gambar spiral
 */
fun drawSpiral(drawScope: DrawScope, color: Color) {
    with(drawScope) {
        val path = Path()
        val centerX = size.width / 2
        val centerY = size.height / 2
        // The spiral has 201 points. The last one has radius 105 px at 60 radians, which is about
        // 9.5 turns. The sizes are in pixels and are not scaled to the canvas.
        var radius = 5f
        var angle = 0f

        for (i in 0..200) {
            val x = centerX + radius * cos(angle)
            val y = centerY + radius * sin(angle)
            // The first point uses moveTo so the path does not begin with a line from the origin.
            if (i == 0) {
                path.moveTo(x, y)
            } else {
                path.lineTo(x, y)
            }
            radius += 0.5f
            angle += 0.3f
        }

        drawPath(path, color, style = Stroke(width = 4.dp.toPx()))
    }
}

/**
 * Gambar squiggle
 */
fun drawSquiggle(drawScope: DrawScope, color: Color) {
    with(drawScope) {
        val path = Path()
        val width = size.width
        val height = size.height

        path.moveTo(0f, height / 2)
        // One cubic runs from left-middle to right-middle, with control points at the top-left
        // quarter and the bottom-right quarter, which gives an S curve.
        path.cubicTo(
            width / 4, 0f,
            width * 3 / 4, height,
            width, height / 2
        )

        drawPath(path, color, style = Stroke(width = 6.dp.toPx()))
    }
}

/**
 * Grid lingkaran
 */
fun drawCircleGrid(drawScope: DrawScope, color: Color) {
    with(drawScope) {
        // The circles have a fixed 10dp radius and their centres sit at 15, 45 and 75 dp. The 3×3
        // grid spans 5 to 85 dp whatever the canvas size is.
        for (x in 0 until 3) {
            for (y in 0 until 3) {
                drawCircle(
                    color = color,
                    radius = 10.dp.toPx(),
                    center = Offset(
                        x = 30.dp.toPx() * x + 15.dp.toPx(),
                        y = 30.dp.toPx() * y + 15.dp.toPx()
                    )
                )
            }
        }
    }
}

/**
 * Busur
 */
fun drawArc(drawScope: DrawScope, color: Color) {
    with(drawScope) {
        val path = Path()
        path.moveTo(0f, size.height)
        // The oval is twice the canvas height, so its centre is at the bottom middle. Starting at
        // 180° (the moveTo point) and sweeping 180° traces the upper half, ending at bottom-right.
        path.arcTo(
            Rect(
                left = 0f,
                top = 0f,
                right = size.width,
                bottom = size.height * 2
            ),
            180f,
            180f,
            false
        )
        // When filled, the path closes along the bottom edge, which gives a half-ellipse dome.
        drawPath(path, color)
    }
}

/**
 * Efek floating animasi
 */
@Composable
fun Modifier.hovering(
    animationAmplitude: Float = 10f,
    animationDuration: Int = 2000
): Modifier {
    val infiniteTransition = rememberInfiniteTransition(label = "hover")

    // The value runs from −1 to 1 and back; each direction takes animationDuration ms.
    val offsetY by infiniteTransition.animateFloat(
        initialValue = -1f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = animationDuration,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Reverse
        ),
        label = "hoverOffset"
    )

    // With the defaults the element bobs ±10dp, and one full cycle takes 4000 ms.
    return this.offset(y = animationAmplitude.dp * offsetY)
}

/**
 * Rocks the element a few degrees either way, endlessly
 */
@Composable
fun Modifier.iconAnimation(): Modifier {
    val infiniteTransition = rememberInfiniteTransition(label = "icon")
    // The angle runs from −5° to 5° in 1500 ms and back, so one full rock takes 3000 ms.
    val angle by infiniteTransition.animateFloat(
        initialValue = -5f,
        targetValue = 5f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1500, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "iconAngle"
    )
    // The rotation is drawn around the element's centre and does not change its layout bounds.
    return this.rotate(angle)
}

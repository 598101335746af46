package com.welrovan.hype.presentation.wrapped.screens

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrovan.hype.R
import com.welrovan.hype.presentation.wrapped.data.WrappedData

@Composable
fun GhostAppsScreen(
    data: WrappedData,
    isActive: Boolean,
) {
    val labelText = stringResource(R.string.ghost_title)
    val subtitle = stringResource(R.string.ghost_subtitle)
    val emptyText = stringResource(R.string.ghost_no_victims)

    val palette = WrappedPalette(
        backgroundColor = Color.Black,
        textPrimaryColor = Color(0xFFFF0000),
        textSecondaryColor = Color(0xFFB00000),
        textAccentColor = Color.White
    )

    // The cap of 7 must match the `> 7` check and the `size - 7` count further down. For example,
    // 10 ghost apps show 7 rows and a "3 more" label. Keyed on the list so the slice is rebuilt
    // only when the list changes.
    val houseApps = remember(data.ghostApps) { data.ghostApps.take(7) }

    val shakeAnim = rememberInfiniteTransition(label = "shake")
    // The X swing spans ±2 dp over 50 ms, and the Y swing spans ±1 dp over 80 ms. Because the
    // periods differ, the two axes drift out of phase and the jitter looks irregular.
    val shakeX by shakeAnim.animateFloat(
        initialValue = -2f,
        targetValue = 2f,
        animationSpec = infiniteRepeatable(
            animation = tween(50, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "shakeX"
    )
    val shakeY by shakeAnim.animateFloat(
        initialValue = -1f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(80, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "shakeY"
    )

    Box(modifier = Modifier
        .fillMaxSize()
        .background(palette.backgroundColor)) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            fillBackgroundParticles(palette)
        }

        val decorAlpha = 0.4f
        AnimatedShape(
            modifier = Modifier
                .align(Alignment.TopStart)
                .offset(x = (-30).dp, y = 50.dp),
            size = 150.dp,
            color = palette.textSecondaryColor.copy(alpha = decorAlpha),
            shapeType = ShapeType.CIRCLE_GRID,
            animationType = AnimationType.ROTATE
        )

        AnimatedShape(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .offset(x = 40.dp, y = (-40).dp),
            color = palette.textPrimaryColor.copy(alpha = 0.3f),
            shapeType = ShapeType.SQUIGGLE,
            animationType = AnimationType.FLOAT
        )

        androidx.compose.foundation.layout.Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AnimateScaleIn(200) {
                labelWithShadow(labelText, palette, shakeX, shakeY)
            }

            Spacer(modifier = Modifier.height(40.dp))

            AnimateSlideUp(500) {
                subtitleText(subtitle)
            }

            Spacer(modifier = Modifier.height(30.dp))

            if (houseApps.isEmpty()) {
                AnimateScaleIn(800) {
                    emptyGhostText(emptyText)
                }
            } else {
                androidx.compose.foundation.layout.Column(
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    houseApps.forEachIndexed { index, app ->
                        AnimateSlideUp(index * 150 + 700) {
                            alternatingUpperCaseLine(app, index, palette)
                        }
                    }

                    // Compares the full list, not the sliced one, so the label appears only when
                    // apps were cut off.
                    if (data.ghostApps.size > 7) {
                        Spacer(modifier = Modifier.height(16.dp))
                        AnimateSlideUp(1800) {
                            moreSoulsLabel(data)
                        }
                    }
                }
            }
        }
    }
}

// Random streaks across the screen, then a radial vignette darkening the edges.
private fun DrawScope.fillBackgroundParticles(palette: WrappedPalette) {
    // Nothing here is remembered, so every draw pass picks new random streak positions and widths.
    val particles = 15
    repeat(particles) {
        val x = size.width * Math.random().toFloat()
        val y = size.height * Math.random().toFloat()
        // Each endpoint lands within ±150 px of its start on each axis, and may fall off-screen.
        val endX = x + (Math.random().toFloat() - 0.5f) * 300f
        val endY = y + (Math.random().toFloat() - 0.5f) * 300f

        drawLine(
            color = palette.textPrimaryColor.copy(alpha = 0.15f),
            start = Offset(x, y),
            end = Offset(endX, endY),
            strokeWidth = (2..6).random().toFloat()
        )
    }

    // Drawn after the streaks so the vignette darkens them too. It fades to black at 0.8 of the
    // shorter side, measured from the centre.
    drawRect(
        brush = Brush.radialGradient(
            colors = listOf(Color.Transparent, Color.Black),
            center = center,
            radius = size.minDimension * 0.8f
        )
    )
}

@Composable
private fun labelWithShadow(
    text: String,
    palette: WrappedPalette,
    shakeX: Float,
    shakeY: Float
) {
    Box(contentAlignment = Alignment.Center) {
        // Box stacks children in order, so this blurred copy, shifted 4 dp, sits behind the
        // shaking text.
        Text(
            text = text,
            modifier = Modifier
                .offset(4.dp, 4.dp)
                .blur(4.dp),
            color = palette.textSecondaryColor.copy(alpha = 0.5f),
            fontSize = 50.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 4.sp
        )
        // Uses the same size, weight and spacing as the shadow copy so the glyphs line up apart
        // from the offsets.
        Text(
            text = text,
            modifier = Modifier
                .offset(shakeX.dp, shakeY.dp),
            color = palette.textPrimaryColor,
            fontSize = 50.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 4.sp
        )
    }
}

@Composable
private fun subtitleText(text: String) {
    Text(
        text = text,
        color = Color.White.copy(alpha = 0.7f),
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = 1.sp
    )
}

@Composable
private fun emptyGhostText(text: String) {
    Text(
        text = text,
        color = Color.White,
        fontSize = 30.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 35.sp
    )
}

@Composable
private fun alternatingUpperCaseLine(
    app: String,
    index: Int,
    palette: WrappedPalette
) {
    Text(
        text = app.uppercase(),
        color = if (index % 2 == 0) Color.White else palette.textPrimaryColor,
        fontSize = 24.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = 2.sp,
        style = TextStyle(
            shadow = Shadow(
                color = palette.textPrimaryColor,
                offset = Offset(0f, 0f),
                blurRadius = 10f
            )
        )
    )
}

@Composable
private fun moreSoulsLabel(data: WrappedData) {
    Text(
        text = stringResource(R.string.ghost_more_souls, data.ghostApps.size - 7),
        color = Color.Gray,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium
    )
}

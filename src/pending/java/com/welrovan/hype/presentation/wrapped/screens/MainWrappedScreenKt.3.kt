package com.welrovan.hype.presentation.wrapped.screens

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.welrovan.hype.R

@Composable
private fun TotalUsageLabel(palette: WrappedPalette, totalUsageLabel: String) {
    Text(
        text = totalUsageLabel,
        color = palette.textPrimaryColor.copy(alpha = 0.6f),
        fontSize = 40.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = 2.sp
    )
}

private fun drawSunburstRays(palette: WrappedPalette, drawScope: DrawScope) = with(drawScope) {
    val color = palette.accentColor
    val rayWidth = 40.dp.toPx()
    val gap = 100.dp.toPx()
    val skew = 200.dp.toPx()
    // Need to draw extra lines to cover skew
    val totalLines = (size.width / gap).toInt() + 2
    for (i in -2 until totalLines) {
        val xPos = i * gap
        val path = Path().apply {
            moveTo(xPos, -50f) // start offscreen top
            // S-shaped wave that ends offscreen bottom
            cubicTo(
                xPos + skew, size.height * 0.3f,
                xPos - skew, size.height * 0.7f,
                xPos, size.height + 50f
            )
        }
        drawPath(
            path = path,
            color = color,
            style = Stroke(width = rayWidth, cap = StrokeCap.Round)
        )
    }
}

@Composable
fun WrappedIntroScreen(onStart: () -> Unit) {
    val palette = WrappedPalettes.neonDark
    val gradient = listOf(Color(0xFFBBDEFB), Color(0xFF1977D2))

    // Background for intro
    val brush = Brush.linearGradient(
        colors = gradient,
        start = Offset(0f, 0f),
        end = Offset(1000f, 1000f)
    )

    // Children stack in order: the pattern goes under the shapes, and the text column goes over
    // both.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(brush)
            .clickable { onStart() }
    ) {
        PatternOverlay(Color.Black)
        AnimatedShape(
            modifier = Modifier
                .align(Alignment.TopStart)
                .offset((-40).dp, 40.dp),
            color = Color.Black.copy(alpha = 0.7f),
            shapeType = ShapeType.STAR,
            animationType = AnimationType.SCALE
        )
        AnimatedShape(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .offset(40.dp, (-40).dp),
            color = Color.White.copy(alpha = 0.5f),
            shapeType = ShapeType.SQUIGGLE,
            animationType = AnimationType.ROTATE
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                AnimateSlideUp(100) {
                    Text(
                        text = stringResource(R.string.wrapped2025),
                        color = Color.Black,
                        fontSize = 40.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                AnimateSlideUp(200) {
                    Text(
                        text = stringResource(R.string.yearInReview),
                        color = Color.Black,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                AnimateSlideUp(500) {
                    Box(
                        modifier = Modifier
                            .width(60.dp)
                            .height(6.dp)
                            .background(Color.Black)
                    )
                }
            }
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                AnimateScaleIn(800) {
                    Text(
                        text = stringResource(R.string.the_year),
                        color = Color.White,
                        fontSize = 70.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                Spacer(modifier = Modifier.height(20.dp))
                AnimateSlideUp(1200) {
                    Box(
                        modifier = Modifier
                            .width(60.dp)
                            .height(6.dp)
                            .background(Color.Black)
                    )
                }
            }
            // Under SpaceEvenly this zero-height child still takes a slot, adding one more equal
            // gap before the last group.
            Spacer(modifier = Modifier.height(0.dp))
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                AnimateScaleIn(1800) {
                    Text(
                        text = stringResource(R.string.startHype),
                        color = Color.Black,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}

@Composable
fun WrappedPermissionScreen(
    hasAccess: Boolean,
    onResume: () -> Unit,
    onRequest: () -> Unit,
    onSkip: () -> Unit
) {
    // Re-check the permission whenever the screen resumes
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on the owner, so a new owner drops the old observer and registers a fresh one.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                onResume()
            }
        }
        // addObserver replays the events needed to reach the current state, so if the owner is
        // already resumed, onResume runs once right away, not only on later returns to the screen.
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer when the effect leaves or the owner changes keeps a stale screen
        // from reacting to later resumes.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    val backgroundColor = Color(if (hasAccess) 0xFF90EF90 else 0xFFFA6B84)
    val black = Color.Black
    val white = Color.White
    val accentColor = Color(if (hasAccess) 0xFF00E5FF else 0xFFFF0055)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
    ) {
        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .alpha(0.1f)
        ) {
            SpinningLineStrokes(this)
        }
        AnimatedShape(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(40.dp, (-20).dp),
            color = black.copy(alpha = 0.1f),
            shapeType = ShapeType.CIRCLE_GRID,
            animationType = AnimationType.ROTATE
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // Status bar height, on top of the 24dp padding, keeps the first item clear of the
            // system bar.
            Spacer(
                modifier = Modifier.height(
                    WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
                )
            )
            AnimateScaleIn {
                PermissionStatusItem(checked = hasAccess, accentColor = accentColor)
            }
            Column {
                AnimateSlideUp(200) {
                    UnlockTitle(black)
                }
                AnimateSlideUp(350) {
                    YearTitle(white)
                }
            }
            AnimateSlideUp(600) {
                if (hasAccess) {
                    Text(
                        text = stringResource(R.string.accessGrantedSuccessfully),
                        color = black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                } else {
                    Text(
                        text = stringResource(R.string.waitingForPermission),
                        color = black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
            AnimateScaleIn(900) {
                Column {
                    // The settings button shows only while access is missing. Skip is always
                    // offered.
                    if (!hasAccess) {
                        Button(onClick = onRequest) {
                            Text(stringResource(R.string.openSettings))
                        }
                    }
                    TextButton(onClick = onSkip) {
                        Text(stringResource(R.string.skip), color = black)
                    }
                }
            }
        }
    }
}

@Composable
private fun PermissionStatusItem(checked: Boolean, accentColor: Color) {
    val black = Color.Black
    Box(
        modifier = Modifier
            .border(3.dp, black)
            .background(if (checked) accentColor else black)
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .rotate(-2f)
    ) {
        val resource = stringResource(if (checked) R.string.system_ready else R.string.system_locked)
        Text(
            text = resource,
            color = if (checked) black else accentColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 2.sp
        )
    }
}

@Composable
private fun UnlockTitle(color: Color) {
    Text(
        text = stringResource(R.string.unlock),
        color = color,
        fontSize = 70.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = (-3).sp,
        lineHeight = 60.sp
    )
}

@Composable
private fun YearTitle(color: Color) {
    Box {
        // Offset copy acting as a drop shadow
        Text(
            text = stringResource(R.string.the_year),
            modifier = Modifier.offset(4.dp, 4.dp),
            color = Color.Black.copy(alpha = 0.2f),
            fontSize = 50.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = (-3).sp,
            lineHeight = 60.sp
        )
        // Drawn after the offset copy so it sits on top. Reversing the order would lay the
        // translucent copy over the title.
        Text(
            text = stringResource(R.string.the_year),
            color = color,
            fontSize = 50.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = (-3).sp,
            lineHeight = 60.sp,
            style = TextStyle(
                shadow = Shadow(color = Color.Black, offset = Offset(0f, 0f), blurRadius = 0f)
            )
        )
    }
}

private fun SpinningLineStrokes(drawScope: DrawScope) = with(drawScope) {
    val strokeWidth = 40.dp.toPx()
    val startX = -size.width
    val endX = size.width * 2

    var currentX = startX
    // Stripes start one width to the left and run to twice the width because each one slants right
    // by size.height. With a zero width, startX equals endX and nothing is drawn.
    while (currentX < endX) {
        // Diagonal stripe running from the top edge to the bottom edge
        drawLine(
            color = Color.Black,
            start = Offset(currentX, 0f),
            end = Offset(size.height + currentX, size.height),
            strokeWidth = strokeWidth / 2f
        )
        // The step is the full stroke width while each line uses half of it. At density 2 that is
        // an 80px step with 40px lines.
        currentX += strokeWidth
    }
}

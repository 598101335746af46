/*
 * Draws a radial app launcher inside a full-screen Box: an upward swipe opens a wheel of apps
 * spaced evenly on a circle around the center, and a tap or a drag release over an icon launches
 * that app. The caller owns the open state through isOpen and onOpenChange, and this code only
 * asks for changes. Local state holds the hovered index, the running drag position and the app
 * named in an "Opening ..." banner that clears itself after two seconds. Animated scale and alpha
 * drive the wheel's appearance, and alpha is also reported to the caller through onAnimProgress.
 */
package com.welrovan.hype.presentation.home.components.wheels

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrovan.hype.R
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.icon.AppIconBasic
import kotlinx.coroutines.delay
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Radial app launcher: swiping up opens a wheel of favorite apps around the center;
 * tapping an app, or dragging onto one and releasing, launches it.
 */
@Composable
fun LegacyRadialAppLauncher(
    favoriteApps: List<AppEntity>,
    onAppLaunch: (AppEntity) -> Unit,
    isOpen: Boolean,
    settings: IconSettings,
    onOpenChange: (Boolean) -> Unit,
    showAppNames: Boolean,
    modifier: Modifier = Modifier,
    onAnimProgress: (Float) -> Unit = {},
) {
    // Set whenever an app is launched and shown in the banner at the bottom of the Box; the
    // LaunchedEffect below resets it to null after 2000 ms.
    var selectedApp by remember { mutableStateOf<AppEntity?>(null) }
    // -1 means no icon is under the finger; any other value indexes favoriteApps and is checked
    // against its size before use.
    var hoveredAppIndex by remember { mutableIntStateOf(-1) }
    // detectDragGestures gives the start position once and then deltas, so adding every delta to
    // the start keeps this equal to the current pointer position in the Box's pixel coordinates.
    var dragOffset by remember { mutableStateOf(Offset.Zero) }
    // Upward travel is touchStartY - dragOffset.y, because screen Y grows downward.
    var touchStartY by remember { mutableFloatStateOf(0f) }
    var showTutorial by remember { mutableStateOf(false) }
    // Moves from 0 to 1 when a swipe opens the wheel and from 1 to 2 when a drag release launches
    // an app, each only while showTutorial is true.
    var tutorialStep by remember { mutableIntStateOf(0) }
    // The drag handler is keyed on Unit and is not restarted when isOpen changes, so it reads this
    // instead of the isOpen value captured when the handler started.
    val latestIsOpen by rememberUpdatedState(isOpen)

    // Back closes the tutorial first when it is showing; only after that does it ask the caller to
    // close the wheel.
    BackHandler(enabled = isOpen || showTutorial) {
        if (showTutorial) {
            showTutorial = false
        } else {
            onOpenChange(false)
            hoveredAppIndex = -1
        }
    }

    // A damping ratio of 0.5 makes the spring overshoot its target before settling, which gives
    // the icons a bounce on opening.
    val scale by animateFloatAsState(
        targetValue = if (isOpen) 1f else 0f,
        animationSpec = spring(dampingRatio = 0.5f, stiffness = 200f),
        label = "scale")
    val alpha by animateFloatAsState(
        targetValue = if (isOpen) 1f else 0f,
        animationSpec = tween(300),
        label = "alpha")

    // The "Opening ..." hint disappears after two seconds
    LaunchedEffect(selectedApp) {
        // Keyed on selectedApp, so launching another app within the two seconds cancels the old
        // wait and starts a new one; when the value is set back to null the effect runs again and
        // does nothing.
        if (selectedApp != null) {
            delay(2000)
            selectedApp = null
        }
    }
    LaunchedEffect(Unit) {
        // snapshotFlow emits each time the animated alpha changes, so the caller receives the fade
        // progress frame by frame between 0 and 1.
        snapshotFlow { alpha }.collect { onAnimProgress(it) }
    }
    DisposableEffect(Unit) {
        // Reports 0 when the launcher leaves composition, so the caller is not left at a partial
        // fade value.
        onDispose { onAnimProgress(0f) }
    }

    val colors = MaterialTheme.colorScheme
    // Used as dp in layout and multiplied by density for hit tests, which keeps both in the same
    // place; at density 3 it becomes 420 px.
    val radius = 140f

    Box(modifier = modifier
        .fillMaxSize()
        .pointerInput(isOpen, favoriteApps) {
            detectTapGestures { o ->
                if (isOpen) {
                    // Icon centers are measured from the middle of the Box in pixels, matching the
                    // centered layout below.
                    val c = Offset(size.width / 2f, size.height / 2f)
                    val radiusPx = radius * density
                    var hit = false
                    favoriteApps.forEachIndexed { i, app ->
                        val a = i * 2 * Math.PI / favoriteApps.size - Math.PI / 2
                        val x = cos(a).toFloat() * radiusPx + c.x
                        val y = sin(a).toFloat() * radiusPx + c.y
                        // A tap counts as a hit when it falls within 48 dp of an icon center.
                        if (sqrt((o.x - x).pow(2) + (o.y - y).pow(2)) < 48f * density) {
                            selectedApp = app
                            onAppLaunch(app)
                            onOpenChange(false)
                            hoveredAppIndex = -1
                            hit = true
                        }
                    }
                    // A tap that hits no icon closes the wheel.
                    if (!hit) {
                        onOpenChange(false)
                        hoveredAppIndex = -1
                    }
                }
            }
        }
        .pointerInput(Unit) {
            detectDragGestures(
                onDragStart = { o -> dragOffset = o; touchStartY = o.y },
                onDragEnd = {
                    if (latestIsOpen && hoveredAppIndex != -1 && hoveredAppIndex < favoriteApps.size) {
                        // Reached only when the wheel is open and the hovered index is still
                        // inside the list, which the check guards because the list may have
                        // changed.
                        selectedApp = favoriteApps[hoveredAppIndex]
                        onAppLaunch(favoriteApps[hoveredAppIndex])
                        onOpenChange(false)
                        hoveredAppIndex = -1
                        if (showTutorial && tutorialStep == 1) tutorialStep = 2
                    }
                    dragOffset = Offset.Zero
                    touchStartY = 0f
                },
                onDrag = { ch, dr ->
                    ch.consume()
                    dragOffset += dr
                    // Swiping up far enough opens the wheel
                    if (!latestIsOpen && (touchStartY - dragOffset.y) > 150f * density) {
                        // The threshold is 150 dp of upward travel, 412.5 px at density 2.75; this
                        // call repeats on every drag event past it until the caller's isOpen
                        // becomes true.
                        onOpenChange(true)
                        if (showTutorial && tutorialStep == 0) tutorialStep = 1
                    }
                    // Highlight the app under the finger
                    if (latestIsOpen && favoriteApps.isNotEmpty()) {
                        // Recomputes icon centers with the same formula as the tap handler and the
                        // layout, this time against the running drag position.
                        val c = Offset(size.width / 2f, size.height / 2f)
                        val radiusPx = radius * density
                        // Cleared first so that moving off every icon removes the highlight; if
                        // several circles contain the point, the last index wins.
                        hoveredAppIndex = -1
                        favoriteApps.forEachIndexed { i, _ ->
                            val a = i * 2 * Math.PI / favoriteApps.size - Math.PI / 2
                            val x = cos(a).toFloat() * radiusPx + c.x
                            val y = sin(a).toFloat() * radiusPx + c.y
                            if (sqrt((dragOffset.x - x).pow(2) + (dragOffset.y - y).pow(2)) < 48f * density) {
                                hoveredAppIndex = i
                            }
                        }
                    }
                }
            )
        }) {

        // The scrim is tied to isOpen, so it vanishes at once on close while the wheel below
        // animates out.
        if (isOpen) {
            Box(modifier = Modifier
                .fillMaxSize()
                .alpha(alpha * 0.7f)
                .background(colors.scrim))
        }

        // Stays composed while scale is still above 0, so the closing spring can be seen.
        if (isOpen || scale > 0f) {
            Box(modifier = Modifier
                .fillMaxSize()
                .alpha(alpha), contentAlignment = Alignment.Center) {

                // The central logo disc grows and shrinks with the wheel's scale.
                Box(modifier = Modifier
                    .size(60.dp)
                    .scale(scale)
                    .background(colors.primary, CircleShape)
                    .border(2.dp, colors.primaryContainer, CircleShape),
                    contentAlignment = Alignment.Center) {
                    Icon(
                        painter = painterResource(R.drawable.logo),
                        contentDescription = "Apps",
                        modifier = Modifier.size(32.dp),
                        tint = colors.onPrimary
                    )
                }

                if (favoriteApps.isNotEmpty()) {
                    favoriteApps.forEachIndexed { i, app ->
                        val a = i * 2 * Math.PI / favoriteApps.size - Math.PI / 2
                        // These are offsets in dp from the center, the same values the hit tests
                        // multiply by density.
                        val x = cos(a).toFloat() * radius
                        val y = sin(a).toFloat() * radius
                        // Each icon has its own spring, 1.2 when hovered, and it is multiplied by
                        // the wheel's scale.
                        val appSc by animateFloatAsState(
                            targetValue = if (hoveredAppIndex == i) 1.2f else 1f,
                            animationSpec = spring(dampingRatio = 0.5f, stiffness = 1500f), label = "appScale")
                        Box(modifier = Modifier
                            .offset(x.dp, y.dp)
                            .scale(scale * appSc)) {
                            Column(modifier = Modifier.width(80.dp),
                                horizontalAlignment = Alignment.CenterHorizontally) {
                                // The hovered icon gets a filled circle behind it; the others get
                                // a transparent background.
                                Box(
                                    modifier = Modifier
                                        .size(48.dp)
                                        .background(
                                            if (hoveredAppIndex == i) colors.primaryContainer else Color.Transparent,
                                            CircleShape
                                        ),
                                    contentAlignment = Alignment.Center
                                ) {
                                    AppIconBasic(
                                        app.packageName,
                                        app.appName,
                                        48.dp,
                                        Modifier,
                                        settings,
                                        isWork = app.isWorkProfile,
                                        isClone = app.isClonedApp
                                    )
                                }
                                Spacer(modifier = Modifier.height(6.dp))
                                if (showAppNames) {
                                    // Shows userName when it is set and falls back to appName,
                                    // kept to one line.
                                    Text(
                                        text = app.userName ?: app.appName,
                                        color = colors.onSurface,
                                        fontSize = 11.sp,
                                        fontWeight = FontWeight.Normal,
                                        textAlign = TextAlign.Center,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                        modifier = Modifier.padding(horizontal = 2.dp)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        // The banner depends only on selectedApp and not on isOpen, so it stays visible after the
        // wheel has closed.
        selectedApp?.let { app ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 80.dp),
                contentAlignment = Alignment.TopCenter
            ) {
                Surface(
                    modifier = Modifier.padding(16.dp),
                    shape = RoundedCornerShape(12.dp),
                    color = colors.surfaceVariant,
                    tonalElevation = 3.dp
                ) {
                    Row(
                        modifier = Modifier.padding(12.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(
                            modifier = Modifier.size(48.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            AppIconBasic(
                                app.packageName,
                                app.appName,
                                48.dp,
                                Modifier,
                                settings,
                                isWork = app.isWorkProfile,
                                isClone = app.isClonedApp
                            )
                        }
                        Text(
                            "Opening ${app.appName}",
                            color = colors.onSurfaceVariant,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
            }
        }
    }
}

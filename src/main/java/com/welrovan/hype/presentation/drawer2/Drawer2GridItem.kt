/*
 * Renders one app drawer cell: an optional icon with its badge and an optional label beneath it,
 * drawn at 0.9 scale while pressed or dragged. Touches take one of two paths: with enableItemDrag
 * the cell hands click, long press and the drag phases to drawer2DragSource, otherwise
 * combinedClickable handles click and long press alone. On both paths a long press fires a haptic
 * tick and reports bounds, the icon's window rectangle, which the icon Box records each time it is
 * placed. Label colours come from the Material colour scheme, picked by the two background flags
 * and the system dark theme.
 */
package com.welrovan.hype.presentation.drawer2

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.roundToIntRect
import androidx.compose.ui.unit.sp
import com.welrovan.hype.data.local.model.IconContext
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.icon.UnifiedAppIcon

@Composable
fun Drawer2GridItem(
    app: AppEntity,
    iconSettings: IconSettings,
    showIcon: Boolean,
    showLabel: Boolean,
    labelScale: Float,
    maxLabelLines: Int,
    showLabelBackground: Boolean = false,
    showLabelBackgroundInverted: Boolean = false,
    badgeCount: Int,
    onClick: (AppEntity) -> Unit,
    onLongClick: (AppEntity, IntRect) -> Unit,
    modifier: Modifier = Modifier,
    enableItemDrag: Boolean = false,
    onItemDragStart: (AppEntity, Offset) -> Unit = { _, _ -> },
    onItemDragMove: (Offset) -> Unit = {},
    onItemDragEnd: (Offset) -> Unit = {},
    onItemDragCancel: () -> Unit = {}
) {
    val haptic = LocalHapticFeedback.current
    // Written only while showIcon, because the measuring Box exists only then; otherwise long
    // press reports IntRect.Zero or the last measured window bounds.
    var bounds by remember { mutableStateOf(IntRect.Zero) }
    val interactionSource = remember { MutableInteractionSource() }
    // isPressed only sees presses from combinedClickable, because only the non-drag branch
    // receives this interaction source; in drag mode the shrink follows dragging alone.
    val isPressed by interactionSource.collectIsPressedAsState()
    // Written only through the callback handed to drawer2DragSource, so it stays false when
    // enableItemDrag is off.
    var dragging by remember { mutableStateOf(false) }

    // Animates between 1 and 0.9 instead of jumping; at 0.9 a 56dp icon draws about 50.4dp wide.
    val scale by animateFloatAsState(
        targetValue = if (isPressed || dragging) 0.9f else 1f,
        label = "scale"
    )

    // Only written in the drag branch; drawer2DragSource gets a provider lambda, so it reads the
    // coordinates current when it asks, not those from composition time.
    var coordinates by remember { mutableStateOf<LayoutCoordinates?>(null) }
    // Reading the callbacks through these holders means a handler that keeps the lambdas below
    // across recompositions still calls the newest callbacks the caller passed.
    val currentOnClick by rememberUpdatedState(onClick)
    val currentOnLongClick by rememberUpdatedState(onLongClick)
    val currentOnItemDragStart by rememberUpdatedState(onItemDragStart)
    val currentOnItemDragMove by rememberUpdatedState(onItemDragMove)
    val currentOnItemDragEnd by rememberUpdatedState(onItemDragEnd)
    val currentOnItemDragCancel by rememberUpdatedState(onItemDragCancel)

    val interactionModifier = if (enableItemDrag) {
        Modifier
            .onGloballyPositioned { coordinates = it }
            .drawer2DragSource(
                app,
                { coordinates },
                { dragging = it },
                { currentOnClick(app) },
                {
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    // bounds is read when the long press fires, so it carries the latest recorded
                    // placement of the icon Box.
                    currentOnLongClick(app, bounds)
                },
                { currentOnItemDragStart(app, it) },
                { currentOnItemDragMove(it) },
                { currentOnItemDragEnd(it) },
                { currentOnItemDragCancel() }
            )
    } else {
        // This branch calls onClick and onLongClick directly, not through the updated holders; the
        // lambdas are rebuilt with the current callbacks on each recomposition and handed to
        // combinedClickable again.
        Modifier.combinedClickable(
            interactionSource = interactionSource,
            indication = null,
            onLongClick = {
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                onLongClick(app, bounds)
            },
            // combinedClickable sends no click after a long click, so every click opens the app.
            onClick = { onClick(app) }
        )
    }

    // The padding sits outside graphicsLayer and is not scaled; the layer scales only the drawing,
    // so the measured cell size and neighbouring cells stay put during the shrink.
    Column(
        modifier = modifier
            .padding(horizontal = 4.dp, vertical = 16.dp)
            .graphicsLayer {
                scaleX = scale
                scaleY = scale
            }
            .then(interactionModifier),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (showIcon) {
            Box(
                modifier = Modifier.onGloballyPositioned { bounds = it.boundsInWindow().roundToIntRect() },
                contentAlignment = Alignment.Center
            ) {
                // The icon badge shows badgeCount.
                UnifiedAppIcon(
                    packageName = app.packageName,
                    label = app.appName,
                    settings = iconSettings,
                    context = IconContext.DRAWER,
                    isWork = app.isWorkProfile,
                    isClone = app.isClonedApp,
                    badgeCount = badgeCount
                )
            }
        }
        // The 8dp spacer comes only with the label, so an icon-only cell has no trailing gap.
        if (showLabel) {
            Spacer(modifier = Modifier.height(8.dp))
            // isDark follows the device setting, not the app's MaterialTheme, so the colour choice
            // below keys on the system theme.
            val isDark = isSystemInDarkTheme()
            // The inverted background swaps surface and inverse surface in either theme.
            val background = if (showLabelBackground) {
                if (showLabelBackgroundInverted) {
                    if (isDark) MaterialTheme.colorScheme.surface else MaterialTheme.colorScheme.inverseSurface
                } else {
                    if (isDark) MaterialTheme.colorScheme.inverseSurface else MaterialTheme.colorScheme.surface
                }
            } else {
                // When showLabelBackground is false, showLabelBackgroundInverted has no effect on
                // either colour.
                Color.Transparent
            }
            val textColor = if (showLabelBackground) {
                if (showLabelBackgroundInverted) {
                    if (isDark) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.inverseOnSurface
                } else {
                    if (isDark) MaterialTheme.colorScheme.inverseOnSurface else MaterialTheme.colorScheme.onSurface
                }
            } else {
                // With no background, the label takes the theme's onBackground colour so it
                // contrasts with whatever lies behind the drawer.
                MaterialTheme.colorScheme.onBackground
            }
            // Prefers the user-set name when it is non-null, falling back to appName.
            Text(
                text = app.userName ?: app.appName,
                modifier = if (showLabelBackground) {
                    // With a background, the label wraps its text so the rounded background hugs it.
                    Modifier
                        .background(background, RoundedCornerShape(6.dp))
                        .padding(horizontal = 6.dp, vertical = 2.dp)
                } else {
                    // Without one, the full width lets centred text ellipsize within the cell.
                    Modifier.fillMaxWidth(1f)
                },
                color = textColor,
                fontSize = (12f * labelScale).sp,
                textAlign = TextAlign.Center,
                lineHeight = (14f * labelScale).sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = maxLabelLines
            )
        }
    }
}

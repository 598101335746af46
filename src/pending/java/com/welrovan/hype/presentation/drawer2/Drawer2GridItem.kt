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
import androidx.compose.ui.draganddrop.DragAndDropEvent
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
    entity: AppEntity,
    settings: IconSettings,
    isSelected : Boolean,
    showLabel: Boolean,
    scaleFactor: Float,
    badgeCount: Int,
    isEditing: Boolean = false,
    isDragging: Boolean = false,
    notificationCount: Int,
    onTap: (AppEntity) -> Unit,
    onLongPress: (AppEntity, IntRect) -> Unit,
    modifier: Modifier = Modifier,
    dragEnabled: Boolean = false,
    onDrop: (AppEntity, DragAndDropEvent) -> Unit = { _, _ -> },
    onDragStart: (DragAndDropEvent) -> Unit = {},
    onDragEnd: (DragAndDropEvent) -> Unit = {},
    onHover: () -> Unit = {}
) {
    val haptic = LocalHapticFeedback.current
    // Written only while isSelected, because the measuring Box exists only then; otherwise long
    // press reports IntRect.Zero or the last measured window bounds.
    var bounds by remember { mutableStateOf(IntRect.Zero) }
    // Set by a long click so that the click which follows it does not also open the app
    var pressed by remember { mutableStateOf(false) }
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    var dragging by remember { mutableStateOf(false) }

    // In the drag branch interactionSource is never attached, so only `dragging` shrinks the item
    // there; in the click branch only a press does.
    val scale by animateFloatAsState(
        targetValue = if (isPressed || dragging) 0.9f else 1f,
        label = "scale"
    )

    var coordinates by remember { mutableStateOf<LayoutCoordinates?>(null) }
    // The drag modifier's lambdas may outlive this composition, so they read these holders to
    // always call the latest callbacks rather than the ones from the first composition.
    val currentOnTap by rememberUpdatedState(onTap)
    val currentOnLongPress by rememberUpdatedState(onLongPress)
    val currentOnDrop by rememberUpdatedState(onDrop)
    val currentOnDragStart by rememberUpdatedState(onDragStart)
    val currentOnDragEnd by rememberUpdatedState(onDragEnd)
    val currentOnHover by rememberUpdatedState(onHover)

    val interactionModifier = if (dragEnabled) {
        Modifier
            .onGloballyPositioned { coordinates = it }
            .drawer2DragSource(
                entity,
                { coordinates },
                { dragging = it },
                { currentOnTap(entity) },
                {
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    currentOnLongPress(entity, bounds)
                },
                { currentOnDrop(entity, it) },
                { currentOnDragStart(it) },
                { currentOnDragEnd(it) },
                { currentOnHover() }
            )
    } else {
        // No ripple; the 0.9 scale is the only press feedback.
        Modifier.combinedClickable(
            interactionSource = interactionSource,
            indication = null,
            onLongClick = {
                pressed = true
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                onLongPress(entity, bounds)
            },
            onClick = {
                if (pressed) {
                    // Clearing the flag lets the next plain tap open the app again.
                    pressed = false
                } else {
                    onTap(entity)
                }
            }
        )
    }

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
        if (isSelected) {
            Box(
                modifier = Modifier.onGloballyPositioned { bounds = it.boundsInWindow().roundToIntRect() },
                contentAlignment = Alignment.Center
            ) {
                // The icon badge shows notificationCount.
                UnifiedAppIcon(
                    packageName = entity.packageName,
                    appName = entity.appName,
                    settings = settings,
                    context = IconContext.DRAWER,
                    isWorkProfile = entity.isWorkProfile,
                    isClonedApp = entity.isClonedApp,
                    badgeCount = notificationCount
                )
            }
        }
        if (showLabel) {
            Spacer(modifier = Modifier.height(8.dp))
            // This follows the system setting, not any theme applied inside the app.
            val isDark = isSystemInDarkTheme()
            // While dragging, surface and inverse surface swap so the dragged label stands out
            // from the resting ones in either theme.
            val background = if (isEditing) {
                if (isDragging) {
                    if (isDark) MaterialTheme.colorScheme.surface else MaterialTheme.colorScheme.inverseSurface
                } else {
                    if (isDark) MaterialTheme.colorScheme.inverseSurface else MaterialTheme.colorScheme.surface
                }
            } else {
                Color.Transparent
            }
            val textColor = if (isEditing) {
                if (isDragging) {
                    if (isDark) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.inverseOnSurface
                } else {
                    if (isDark) MaterialTheme.colorScheme.inverseOnSurface else MaterialTheme.colorScheme.onSurface
                }
            } else {
                MaterialTheme.colorScheme.onBackground
            }
            // A non-null userName always replaces the app name.
            Text(
                text = entity.userName ?: entity.appName,
                modifier = if (isEditing) {
                    // While editing, the label wraps its text so the rounded background hugs it.
                    Modifier
                        .background(background, RoundedCornerShape(6.dp))
                        .padding(horizontal = 6.dp, vertical = 2.dp)
                } else {
                    // Outside editing, the full width lets centred text ellipsize within the cell.
                    Modifier.fillMaxWidth(1f)
                },
                color = textColor,
                fontSize = (12f * scaleFactor).sp,
                textAlign = TextAlign.Center,
                lineHeight = (14f * scaleFactor).sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = badgeCount
            )
        }
    }
}

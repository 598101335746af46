/*
 * Renders one app entry as a full-width card that fades in once, then shows an optional icon, the
 * app's display name with work-profile and clone markers, and its usage time when non-zero. The
 * column's window bounds are written into remembered state on every layout pass. A long press
 * hands those bounds to the caller along with the entity, and a tap passes only the entity.
 */
package com.welrovan.hype.components.hidden

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.roundToIntRect
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.icon.AppIconBasic
import java.util.concurrent.TimeUnit

@Composable
fun HiddenItem(
    entity: AppEntity,
    hidden: Boolean = false,
    onItemClick: (entity: AppEntity) -> Unit,
    onEntityAction: (entity: AppEntity, state: IntRect) -> Unit,
    settings: IconSettings,
) {
    // Usage is in milliseconds and is truncated to whole hours, so 5,400,000 ms gives 1.
    val totalTimeInHours = TimeUnit.MILLISECONDS.toHours(entity.usage)
    // The modulo keeps only the minutes left after whole hours, so 5,400,000 ms is 90 minutes and
    // gives 30, shown as "1 hrs 30 mins".
    val totalTimeInMinutes = TimeUnit.MILLISECONDS.toMinutes(entity.usage) % 60
    // Holds the last measured bounds and stays IntRect.Zero until the first layout pass writes
    // real bounds; remember keeps it across recompositions.
    val state = remember {
        mutableStateOf(IntRect.Zero)
    }
    // Starts fully transparent and is remembered so the faded-in alpha is not reset on
    // recomposition.
    val alphaAnimation = remember { Animatable(0f) }

    // Trigger animation when the item is first shown
    LaunchedEffect(100) {
        alphaAnimation.animateTo(
            targetValue = 1f,
            animationSpec = tween(durationMillis = 200)
        )
    }

    Card(
        modifier = Modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(4.dp),
        colors = CardDefaults.cardColors().copy(
            containerColor = MaterialTheme.colorScheme.surfaceContainer
        )
    ) {
        Box {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .alpha(alphaAnimation.value) // Apply the alpha animation to the entire column content
                    .onGloballyPositioned { hiddenItemRect ->
                        // Remember the item's window bounds for the long-press action
                        state.value = hiddenItemRect.boundsInWindow().roundToIntRect()
                    }
                    .combinedClickable(
                        onLongClick = { onEntityAction(entity, state.value) },
                        onClick = { onItemClick(entity) },
                    )
                    .padding(vertical = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The icon and its top spacer appear only when hidden is true; with the default
                // false the card starts with the name.
                if (hidden) {
                    Spacer(modifier = Modifier.size(20.dp))
                    AppIconBasic(
                        appPackage = entity.packageName,
                        label = entity.userName ?: entity.appName,
                        iconSizeDp = 32.dp,
                        settings = settings
                    )
                }

                Spacer(modifier = Modifier.size(16.dp))
                Text(
                    text = with(StringBuilder()) {
                        append(entity.userName ?: entity.appName)
                        if (entity.isWorkProfile) append(" (W)")
                        if (entity.isClonedApp) append(" (C)")
                        toString()
                    },
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 18.sp,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                Spacer(modifier = Modifier.size(8.dp))
                // Omits the usage line when both parts are zero or less, so anything under a
                // minute, such as 59,999 ms, shows nothing.
                if (!(totalTimeInHours <= 0 && totalTimeInMinutes <= 0)) {
                    Text(
                        text = if (totalTimeInHours > 0) "• $totalTimeInHours hrs $totalTimeInMinutes mins" else "• $totalTimeInMinutes mins",
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 18.sp,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
    }
}

/*
 * Shared frames and state cards for the dev panel. minFlag is a global Compose state. The section
 * composables, LoadingCard and EmptyStateCard write it during composition, and DevCard and the
 * other card helpers read it to choose colours, so the last value written before a card composes
 * decides its look. PlatformCard and RefreshableCard only wrap content: the first adds an optional
 * tap target and a loading bar, the second animates size changes. LoadingCard, ErrorCard and
 * EmptyStateCard are complete cards for the states that have no data to show.
 */
package com.welrovan.hype.components.dev

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R

/**
 * The look of the dev cards: each platform section sets it before its cards compose; true draws
 * them white on translucent white for focus mode.
 */
val minFlag = mutableStateOf(false)

/**
 * In focus mode the card has a translucent white fill and a transparent border; otherwise it uses
 * the highest surface container with a faint onSurface outline. It reads minFlag instead of taking
 * a parameter, so it follows whatever value was last written.
 */
@Composable
private fun DevCard(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (minFlag.value) Color.White.copy(alpha = 0.15f) else MaterialTheme.colorScheme.surfaceContainerHighest
        ),
        border = BorderStroke(1.dp, if (minFlag.value) Color.Transparent else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f))
    ) { content() }
}

/** Holds a platform's main card; [onClick] makes the whole card a button. */
@Composable
fun PlatformCard(isLoading: Boolean, onClick: (() -> Unit)?, content: @Composable () -> Unit) {
    // Without onClick the modifier stays plain, so the box takes no taps and shows no ripple.
    Box(modifier = Modifier.fillMaxWidth().then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)) {
        content()
        // The Box stacks its children in order, so the loading bar is drawn over the content,
        // along its bottom edge.
        if (isLoading) LinearProgressIndicator(modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter))
    }
}

/** Holds one of the further cards; it grows and shrinks smoothly as a refresh changes it. */
@Composable
fun RefreshableCard(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // Width always fills the parent; animateContentSize animates between the sizes the content
    // settles on across compositions, such as when a refresh adds or removes rows.
    Box(modifier = modifier.fillMaxWidth().animateContentSize()) { content() }
}

@Composable
fun LoadingCard(minimalMode: Boolean) {
    // Writes minFlag before DevCard reads it, so the spinner card matches minimalMode even when no
    // section set the flag.
    minFlag.value = minimalMode
    DevCard {
        Box(modifier = Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = if (minimalMode) Color.White else MaterialTheme.colorScheme.primary)
        }
    }
}

/** A failed load with its message and a retry button, which waits while a refresh runs. */
@Composable
fun ErrorCard(
    modifier: Modifier,
    title: String,
    message: String,
    onRetry: () -> Unit,
    isRefreshing: Boolean,
    minimalMode: Boolean
) {
    // Text and button colours follow minimalMode. ErrorCard itself does not write minFlag, so its
    // frame follows the flag's current value.
    val textColor = if (minimalMode) Color.White else MaterialTheme.colorScheme.onSurface
    DevCard(modifier) {
        Column(modifier = Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(title, color = textColor, style = MaterialTheme.typography.titleMedium)
            Text(message, color = textColor.copy(alpha = 0.7f), style = MaterialTheme.typography.bodyMedium)
            // Disabled while isRefreshing, so no second retry can start during one that is
            // running. In minimal mode the button is white with black text so it shows on the
            // translucent card.
            Button(
                onClick = onRetry,
                enabled = !isRefreshing,
                colors = if (minimalMode) ButtonDefaults.buttonColors(containerColor = Color.White, contentColor = Color.Black)
                else ButtonDefaults.buttonColors()
            ) { Text(stringResource(R.string.common_retry)) }
        }
    }
}

/** Shown while no platform has a name set in the dev settings. */
@Composable
fun EmptyStateCard(isFocusMode: Boolean) {
    // Sets minFlag from isFocusMode, as LoadingCard does, so the frame drawn by DevCard matches
    // the text colour chosen here.
    minFlag.value = isFocusMode
    val textColor = if (isFocusMode) Color.White else MaterialTheme.colorScheme.onSurface
    DevCard {
        Column(modifier = Modifier.padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(stringResource(R.string.dev_panel_empty_title), color = textColor, style = MaterialTheme.typography.titleMedium)
            Text(
                stringResource(R.string.dev_panel_empty_description),
                color = textColor.copy(alpha = 0.7f),
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

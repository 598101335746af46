/*
 * Supplies fixed composable slots for the main screen: a full-width header strip in the surface
 * color, and an icon slot showing a rounded card with a spinner above the wallpaper-applying
 * message. The icon slot reaches that card through iconContent, which passes getProgressRow to
 * Surface as its content.
 */
package com.welrovan.hype.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R

/**
 * Slot lambdas are kept as vals so every recomposition gets the same instances. MainScreen's
 * wallpaper dialog shows [getIconSlot].
 */
internal object ComposableSingletons {
    val getHeaderSlot: @Composable (ColumnScope) -> Unit = @Composable { headerContent(it) }
    val getIconSlot: @Composable () -> Unit = @Composable { iconContent() }

    @Composable
    private fun iconContent() {
        // Surface draws the 24dp-rounded card in surfaceContainerHighest and composes
        // getProgressRow inside it, so the spinner and text sit on that background.
        Surface(
            shape = RoundedCornerShape(24.dp),
            color = MaterialTheme.colorScheme.surfaceContainerHighest,
            content = getProgressRow
        )
    }

    /**
     * Although declared after getIconSlot, this val is only read when iconContent composes, and by
     * then every val of the object has been initialized.
     */
    val getProgressRow: @Composable () -> Unit = @Composable {
        Column(
            modifier = Modifier.padding(horizontal = 24.dp, vertical = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator(modifier = Modifier.size(28.dp), strokeWidth = 3.dp)
            // The 16dp gap separates the 28dp spinner from the message, while the Column's 24dp
            // horizontal and 20dp vertical padding sets the card's inner margins.
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.space_wallpaper_applying),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }

    @Composable
    private fun headerContent(scope: ColumnScope) {
        // With no content or height modifier, the strip's height comes only from the incoming
        // minimum height constraint, which can be zero.
        Box(Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surface))
    }
}

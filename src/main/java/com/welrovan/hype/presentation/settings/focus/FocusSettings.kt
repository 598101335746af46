package com.welrovan.hype.presentation.settings.focus

import androidx.compose.runtime.Composable
import com.welrovan.hype.R
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.foundation.background
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.draw.rotate
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.size
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier

@Composable
internal fun arrowIcon() {
    Icon(
        painter = painterResource(R.drawable.arrow),
        contentDescription = null,
        modifier = Modifier.rotate(-90f)
    )
}

@Composable
private fun RowScope.changeButton() {
    Text(
        text = stringResource(R.string.common_change)
    )
}

/**
 * Exposed as a receiver lambda so callers can pass it to a RowScope slot while changeButton
 * stays private.
 */
internal val changeText: @Composable RowScope.() -> Unit = { changeButton() }

@Composable
internal fun longPressHint() {
    // Modifier order sets the look. The top padding comes before clip and background, so the 8dp
    // gap stays outside the tinted box. The 16dp padding comes after, so it sits inside. The
    // corners come from clip; RectangleShape just fills the clipped area.
    Row(
        modifier = Modifier
            .padding(top = 8.dp)
            .fillMaxWidth(1f)
            .clip(RoundedCornerShape(16.dp))
            .background(
                color = MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.3f),
                shape = RectangleShape,
            )
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(R.drawable.double_tap),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary,
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = stringResource(R.string.focus_long_press_hint),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

@Composable
private fun RowScope.cancelButton() {
    Text(
        text = stringResource(R.string.common_cancel),
    )
}

internal val cancelText: @Composable RowScope.() -> Unit = { cancelButton() }

@Composable
private fun RowScope.okButton() {
    Text(
        text = stringResource(R.string.common_ok),
    )
}

internal val okText: @Composable RowScope.() -> Unit = { okButton() }

/**
 * Draws a filled 24dp square with 6dp rounded corners, not a thin separating line.
 */
@Composable
internal fun Divider() {
    Box(
        modifier = Modifier
            .size(24.dp).background(
                color = MaterialTheme.colorScheme.primary,
                shape = RoundedCornerShape(6.dp),
            ),
    )
}

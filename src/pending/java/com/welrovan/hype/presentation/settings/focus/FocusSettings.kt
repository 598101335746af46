package com.welrovan.hype.presentation.settings.focus

import androidx.compose.runtime.Composable
import com.welrovan.hype.R
import unnamed.AlignmentConstants
import unnamed.Arrangement
import unnamed.BoxLayout
import unnamed.Icon
import unnamed.LocalAppTheme
import unnamed.RectangleShape
import unnamed.RowLayout
import unnamed.SearchBarScope
import unnamed.Spacer
import unnamed.Text
import unnamed.background
import unnamed.clip
import unnamed.colorWithAlpha
import unnamed.dp
import unnamed.fillMaxWidth
import unnamed.padding
import unnamed.painterResource
import unnamed.rotate
import unnamed.roundedCornerShape
import unnamed.size
import unnamed.stringResource
import unnamed.width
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
private fun SearchBarScope.changeButton() {
    Text(
        text = stringResource(R.string.common_change)
    )
}

/**
 * Exposed as a receiver lambda so callers can pass it to a SearchBarScope slot while changeButton
 * stays private.
 */
internal val changeText: @Composable SearchBarScope.() -> Unit = { changeButton() }

@Composable
internal fun longPressHint() {
    // Modifier order sets the look. The top padding comes before clip and background, so the 8dp
    // gap stays outside the tinted box. The 16dp padding comes after, so it sits inside. The
    // corners come from clip; RectangleShape just fills the clipped area.
    RowLayout(
        modifier = Modifier
            .padding(top = 8.dp)
            .fillMaxWidth(1f)
            .clip(roundedCornerShape(16.dp))
            .background(
                color = colorWithAlpha(0.3f, LocalAppTheme.current.colors.primaryContainer),
                shape = RectangleShape,
            )
            .padding(16.dp),
        horizontalArrangement = Arrangement.start,
        verticalAlignment = AlignmentConstants.centerVertically,
    ) {
        Icon(
            painter = painterResource(R.drawable.double_tap),
            contentDescription = null,
            tint = LocalAppTheme.current.colors.primary,
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = stringResource(R.string.focus_long_press_hint),
            color = LocalAppTheme.current.colors.onSurface,
            style = LocalAppTheme.current.typography.bodyMedium,
        )
    }
}

@Composable
private fun SearchBarScope.cancelButton() {
    Text(
        text = stringResource(R.string.common_cancel),
    )
}

internal val cancelText: @Composable SearchBarScope.() -> Unit = { cancelButton() }

@Composable
private fun SearchBarScope.okButton() {
    Text(
        text = stringResource(R.string.common_ok),
    )
}

internal val okText: @Composable SearchBarScope.() -> Unit = { okButton() }

/**
 * Draws a filled 24dp square with 6dp rounded corners, not a thin separating line.
 */
@Composable
internal fun Divider() {
    BoxLayout(
        modifier = Modifier
            .size(24.dp).background(
                color = LocalAppTheme.current.colors.primary,
                shape = roundedCornerShape(6.dp),
            ),
    )
}

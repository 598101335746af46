/*
 * Small composable slots supplying the icon and text labels for the focus-mode unlock and break
 * dialogs, most of them rendering one string resource. The RowScope receivers mean the
 * button-label slots can only be called inside a Row-scoped lambda, such as a button's content,
 * while the others fit any slot.
 */
package com.welrovan.hype.presentation.focus

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.welrovan.hype.R

/**
 * Empty slot for a composable parameter that must be filled but should render nothing.
 */
@Composable
fun placeholderContent() {
    // Intentionally draws nothing
}

@Composable
fun iconContent() {
    // A null contentDescription makes accessibility services treat the icon as decorative, and the
    // tint follows the current theme.
    Icon(
        painter = painterResource(R.drawable.about),
        contentDescription = null,
        tint = MaterialTheme.colorScheme.onSurfaceVariant
    )
}

@Composable
fun enterPhraseHintContent() {
    Text(stringResource(R.string.focus_enter_phrase_hint))
}

@Composable
fun enterPasswordContent() {
    Text(stringResource(R.string.focus_enter_password))
}

@Composable
fun RowScope.unlockActionContent() {
    Text(stringResource(R.string.common_unlock))
}

@Composable
fun RowScope.cancelDialogContent() {
    Text(stringResource(R.string.common_cancel))
}

@Composable
fun breakTitleContent() {
    Text(stringResource(R.string.focus_break_title))
}

@Composable
fun RowScope.stayFocusedContent() {
    Text(stringResource(R.string.focus_stay_focused))
}

@Composable
fun passwordContent() {
    Text(stringResource(R.string.common_password))
}

/**
 * Shows the same text as unlockActionContent.
 */
@Composable
fun RowScope.unlockButtonContent() {
    Text(stringResource(R.string.common_unlock))
}

@Composable
fun RowScope.cancelButtonContent() {
    Text(stringResource(R.string.common_cancel))
}

@Composable
fun enterPhraseContent() {
    Text(stringResource(R.string.focus_enter_phrase))
}

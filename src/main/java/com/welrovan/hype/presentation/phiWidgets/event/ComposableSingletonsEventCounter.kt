/*
 * Supplies fixed composable content for the event countdown UI. Private render functions each draw
 * one string-resource label or the delete icon, and internal top-level lambda values wrap them.
 * Because each lambda is a top-level value, it is created once and shared, rather than built anew
 * at each call site. Five lambdas take a RowScope receiver and two take none.
 */
package com.welrovan.hype.presentation.phiWidgets.event

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import androidx.compose.material3.MaterialTheme

/**
 * renderCancelDialogButton and renderCancelFooterButton draw the same common_cancel text, so
 * change all three together to keep the labels matching.
 */
@Composable
private fun renderCancelButton() {
    Text(
        text = stringResource(R.string.common_cancel)
    )
}

@Composable
private fun renderCancelDialogButton() {
    Text(
        text = stringResource(R.string.common_cancel)
    )
}

@Composable
private fun renderNextButton() {
    Text(
        text = stringResource(R.string.common_next)
    )
}

@Composable
private fun renderCancelFooterButton() {
    Text(
        text = stringResource(R.string.common_cancel)
    )
}

@Composable
private fun renderSetTimeButton() {
    Text(
        text = stringResource(R.string.set_time)
    )
}

/**
 * The 24dp size is fixed, and the tint follows the current MaterialTheme's onSurfaceVariant. The
 * content description comes from a string resource for screen readers.
 */
@Composable
private fun renderDeleteIcon() {
    Icon(
        painter = painterResource(R.drawable.delete),
        contentDescription = stringResource(R.string.dock_editor_delete_button),
        modifier = Modifier.size(24.dp),
        tint = MaterialTheme.colorScheme.onSurfaceVariant
    )
}

@Composable
private fun renderEventNameLabel() {
    Text(
        text = stringResource(R.string.event_name)
    )
}

/**
 * The RowScope receiver is unused in the body, but it lets these lambdas fill RowScope-typed
 * slots.
 */
internal val nextButtonLambda: @Composable RowScope.() -> Unit = {
    renderNextButton()
}

internal val cancelDialogButtonLambda: @Composable RowScope.() -> Unit = {
    renderCancelDialogButton()
}

internal val setTimeButtonLambda: @Composable RowScope.() -> Unit = {
    renderSetTimeButton()
}

internal val cancelFooterButtonLambda: @Composable RowScope.() -> Unit = {
    renderCancelFooterButton()
}

internal val cancelLambda: @Composable RowScope.() -> Unit = {
    renderCancelButton()
}

internal val deleteLambda: @Composable () -> Unit = {
    renderDeleteIcon()
}

internal val eventNameLambda: @Composable () -> Unit = {
    renderEventNameLabel()
}

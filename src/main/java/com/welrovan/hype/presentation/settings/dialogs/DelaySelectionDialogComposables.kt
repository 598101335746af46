/*
 * Supplies ready-made composable lambdas for a delay selection dialog: a tinted cross icon, a
 * seconds label, and cancel and apply button texts. Each private composable is wrapped once in a
 * lambda held by the object, so every read returns the same instance. The button lambdas take a
 * RowScope receiver, which matches the content slot of Material 3 buttons, and callers reach them
 * through getter functions.
 */
package com.welrovan.hype.presentation.settings.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.welrovan.hype.R
import androidx.compose.material3.MaterialTheme

/**
 * Composable definitions for DelaySelectionDialog
 */
object DelaySelectionDialogComposables {

    @Composable
    private fun CrossIconContent() {
        // Passing null as the content description makes accessibility services treat the icon as
        // decorative.
        Icon(
            painter = painterResource(id = R.drawable.cross),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }

    @Composable
    private fun SecondsLabelContent() {
        Text(
            text = stringResource(R.string.delay_dialog_label_seconds),
            style = MaterialTheme.typography.bodyMedium
        )
    }

    @Composable
    private fun RowScope.CancelButtonContent() {
        Text(stringResource(R.string.common_cancel), style = MaterialTheme.typography.labelLarge)
    }

    @Composable
    private fun RowScope.ApplyButtonContent() {
        Text(stringResource(R.string.common_apply), style = MaterialTheme.typography.labelLarge)
    }

    val crossIconLambda: @Composable () -> Unit = { CrossIconContent() }
    private val cancelButtonLambda: @Composable RowScope.() -> Unit = { CancelButtonContent() }
    private val applyButtonLambda: @Composable RowScope.() -> Unit = { ApplyButtonContent() }

    val secondsLabelLambda: @Composable () -> Unit = { SecondsLabelContent() }

    /**
     * Returns the stored instance rather than building a new lambda on each call.
     */
    fun getCancelButtonLambda(): @Composable RowScope.() -> Unit = cancelButtonLambda
    fun getApplyButtonLambda(): @Composable RowScope.() -> Unit = applyButtonLambda
}

/*
 * Provides composable lambdas for a minimal time picker dialog: cancel and OK button texts, and an
 * end-time title in titleLarge style with the onSurface color. The button lambdas are RowScope
 * extensions, so they fit a Material 3 button's content slot. They stay private, and getters hand
 * out the single stored instance of each.
 */
package com.welrovan.hype.presentation.settings.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.welrovan.hype.R
import androidx.compose.material3.MaterialTheme

/**
 * Composable definitions for MinimalTimePickerDialog
 */
object MinimalTimePickerDialogComposables {

    @Composable
    private fun RowScope.CancelButtonContent() {
        // With no explicit style, the enclosing button's text style applies.
        Text(stringResource(R.string.common_cancel))
    }

    @Composable
    private fun RowScope.OkButtonContent() {
        Text(stringResource(R.string.common_ok))
    }

    @Composable
    private fun EndTimeTitleContent() {
        Text(
            text = stringResource(R.string.dialog_title_select_end_time),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleLarge
        )
    }

    private val cancelButtonLambda: @Composable RowScope.() -> Unit = { CancelButtonContent() }
    private val okButtonLambda: @Composable RowScope.() -> Unit = { OkButtonContent() }

    val endTimeTitleLambda: @Composable () -> Unit = { EndTimeTitleContent() }

    fun getCancelButtonLambda(): @Composable RowScope.() -> Unit = cancelButtonLambda
    fun getOkButtonLambda(): @Composable RowScope.() -> Unit = okButtonLambda
}

/*
 * Wraps the custom URL text for a search engine selection dialog in one stored composable lambda,
 * which callers can pass as slot content.
 */
package com.welrovan.hype.presentation.settings.dialogs

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.welrovan.hype.R

/**
 * Composable definitions for SearchEngineSelectionDialog
 */
object SearchEngineSelectionDialogComposables {

    @Composable
    private fun CustomUrlContent() {
        Text(stringResource(R.string.custom_url))
    }

    val customUrlLambda: @Composable () -> Unit = { CustomUrlContent() }
}

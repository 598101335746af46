/*
 * Holds composable lambdas for a double-tap dialog: a search-apps label, plus search, cross and
 * close icons tinted with the theme's onSurfaceVariant color. Each lambda is created once when the
 * object is initialised, and it only calls its private composable.
 */
package com.welrovan.hype.presentation.settings.dialogs

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.welrovan.hype.R
import androidx.compose.material3.MaterialTheme

/**
 * Composable definitions for DoubleTapDialog
 */
object DoubleTapDialogComposables {

    @Composable
    private fun SearchAppsLabelContent() {
        // No explicit style is given, so the text follows the surrounding text style.
        Text(stringResource(R.string.dialog_search_apps_label))
    }

    @Composable
    private fun SearchIconContent() {
        Icon(
            painter = painterResource(id = R.drawable.search),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }

    @Composable
    private fun CrossIconContent() {
        Icon(
            painter = painterResource(id = R.drawable.cross),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }

    /**
     * Renders the same cross drawable and tint as CrossIconContent; the two differ only in name.
     */
    @Composable
    private fun CloseIconContent() {
        Icon(
            painter = painterResource(id = R.drawable.cross),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }

    val crossIconLambda: @Composable () -> Unit = { CrossIconContent() }
    val searchAppsLabelLambda: @Composable () -> Unit = { SearchAppsLabelContent() }
    val searchIconLambda: @Composable () -> Unit = { SearchIconContent() }
    val closeIconLambda: @Composable () -> Unit = { CloseIconContent() }
}

/*
 * Holds the screen's search label and its clear, search and back icons as composable lambdas
 * created once in an object, so every reader gets the same lambda instance. Each lambda only
 * forwards to a private composable that loads a drawable or string resource.
 */
package com.welrovan.hype.presentation.settings.ignoreapps

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.welrovan.hype.R
import androidx.compose.material3.MaterialTheme

object IgnoreAppsScreenSingletons {

    val searchAppsLabelLambda: @Composable () -> Unit = { renderSearchAppsLabel() }

    /**
     * Private, unlike the other lambdas, so callers reach it through getClearIcon.
     */
    private val clearIcon: @Composable () -> Unit = { drawClearIcon() }

    val searchIconLambda: @Composable () -> Unit = { renderSearchIcon() }

    val backIconLambda: @Composable () -> Unit = { renderBackIcon() }

    fun getClearIcon(): @Composable () -> Unit {
        return clearIcon
    }

    @Composable
    private fun drawClearIcon() {
        Icon(painterResource(R.drawable.cross), "Clear")
    }

    @Composable
    private fun renderSearchAppsLabel() {
        Text(stringResource(R.string.dialog_search_apps_label))
    }

    @Composable
    private fun renderSearchIcon() {
        Icon(
            painter = painterResource(R.drawable.search),
            contentDescription = "Search",
            tint = MaterialTheme.colorScheme.primary
        )
    }

    @Composable
    private fun renderBackIcon() {
        Icon(
            painter = painterResource(R.drawable.arrow),
            contentDescription = "Back",
            modifier = Modifier.rotate(-90.0f)
        )
    }
}

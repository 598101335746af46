/*
 * Supplies fixed pieces of sheet UI as composable lambdas held in top-level vals, so each is one
 * shared object that callers can pass into slot parameters. Strings are looked up from resources
 * during composition, so they follow the current locale.
 */
package com.welrovan.hype.presentation.home.elements.phishortcut

import androidx.compose.material3.MaterialTheme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R

internal val inputHintLambda: @Composable () -> Unit = @Composable {
    Text(stringResource(R.string.dock_editor_label_input_hint))
}

/**
 * The RowScope receiver fits row-shaped slots such as a Material3 Button's content, though the
 * body never uses the scope.
 */
internal val saveButtonLambda: @Composable RowScope.() -> Unit = @Composable {
    Text(stringResource(R.string.dock_editor_save_button))
}

internal val shortcutsTabLabelLambda: @Composable () -> Unit = @Composable {
    Text(stringResource(R.string.app_selection_tab_shortcuts))
}

// All arguments left at their defaults
internal val placeholderLambda: @Composable () -> Unit = @Composable {
    // With no progress value given, the indicator spins indefinitely.
    CircularProgressIndicator()
}

internal val closeButtonLambda: @Composable () -> Unit = @Composable {
    // The description comes from a string resource, so screen readers announce a localized label.
    Icon(
        painterResource(R.drawable.cross),
        stringResource(R.string.common_close)
    )
}

internal val clearTextLambda: @Composable () -> Unit = @Composable {
    // The description is a hard-coded literal, so unlike the close icon it is not localized.
    Icon(
        painterResource(R.drawable.cross),
        "Clear text"
    )
}

/**
 * The accent color is read from MaterialTheme when composed, so it follows a theme change
 * on recomposition.
 */
internal val searchIconLambda: @Composable () -> Unit = @Composable {
    Icon(
        painterResource(R.drawable.search),
        null,
        // Only the start padding is set; the other sides keep their defaults
        Modifier.padding(start = 4.dp),
        MaterialTheme.colorScheme.primary
    )
}

internal val clearIconLambda: @Composable () -> Unit = @Composable {
    // A null description marks the icon as decorative, so accessibility services skip it.
    Icon(
        painterResource(R.drawable.cross),
        null
    )
}

internal val searchLabelLambda: @Composable () -> Unit = @Composable {
    Text(stringResource(R.string.dialog_search_apps_label))
}

internal val appsTabLabelLambda: @Composable () -> Unit = @Composable {
    Text(stringResource(R.string.app_selection_tab_apps))
}

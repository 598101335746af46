/*
 * Defines shared composable lambdas for the backup and restore screen. Most are row-scoped slot
 * content that renders one localized string resource as text, and one draws the arrow drawable
 * rotated counterclockwise. As top-level vals, each lambda is created once and reused rather than
 * rebuilt on every recomposition.
 */
package com.welrovan.hype.presentation.settings.backup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.welrovan.hype.R

/**
 * The RowScope receiver lets these lambdas fill row-based content slots, such as a button's
 * content.
 */
internal val doneButtonLambda: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.common_done))
}

internal val cancelButtonLambda: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.common_cancel))
}

// Arrow icon turned to point sideways
internal val arrowIconLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.arrow),
        contentDescription = null,
        modifier = Modifier.rotate(-90f)
    )
}

internal val restoreButtonLambda: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.backup_restore))
}

/**
 * The label for confirming a restore, kept separate from the restore button label.
 */
internal val restoreConfirmLambda: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.backup_restore_confirm_action))
}

internal val exportButtonLambda: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.backup_export))
}

internal val shareButtonLambda: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.backup_action_share))
}

internal val saveButtonLambda: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.backup_action_save))
}

/*
 * Provides composable lambdas for the accessibility-required dialog's title and description, an
 * about icon, a back arrow and RowScope button labels. Each one resolves its string or drawable
 * from resources at composition time.
 */
package com.welrovan.hype.presentation.settings.permission

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.welrovan.hype.R

internal val accessibilityDialogTitle: @Composable () -> Unit = {
    Text(text = stringResource(id = R.string.dialog_title_accessibility_required))
}

internal val accessibilityDialogDescription: @Composable () -> Unit = {
    Text(text = stringResource(id = R.string.dialog_desc_accessibility_required))
}

/**
 * A null contentDescription marks the icon as decorative, so accessibility services skip it.
 */
internal val aboutIcon: @Composable () -> Unit = {
    Icon(painter = painterResource(id = R.drawable.about), contentDescription = null)
}

/**
 * Repeats the miscellaneous package's backIcon; these internal vals sit in different packages, so
 * the names do not clash.
 */
internal val backIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.arrow),
        contentDescription = "Back",
        modifier = Modifier.rotate(-90f)
    )
}

internal val cancelButtonText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.common_cancel))
}

internal val enableSettingsButtonText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.btn_enable_settings))
}

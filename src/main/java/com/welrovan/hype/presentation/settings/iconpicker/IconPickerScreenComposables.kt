/*
 * Small composables that fill icon picker controls, each showing either one string resource as
 * Text or one 24dp drawable as an Icon.
 */
package com.welrovan.hype.presentation.settings.iconpicker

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

@Composable
fun allPacksContent() {
    Text(text = stringResource(R.string.icon_picker_all_packs))
}

@Composable
fun clearSearchContent() {
    // The clear icon carries a content description for accessibility and is tinted with the
    // theme's onSurface color.
    Icon(
        painter = painterResource(R.drawable.cross),
        contentDescription = stringResource(R.string.icon_picker_clear_search),
        modifier = Modifier.size(24.dp),
        tint = MaterialTheme.colorScheme.onSurface
    )
}

@Composable
fun RowScope.resetButtonContent() {
    Text(text = stringResource(R.string.icon_picker_reset))
}

@Composable
fun RowScope.doneButtonContent() {
    Text(text = stringResource(R.string.icon_picker_done))
}

@Composable
fun refreshIconContent() {
    // A null contentDescription marks this icon as decorative, and with no tint given it uses
    // Icon's default content color.
    Icon(
        painter = painterResource(R.drawable.refresh),
        contentDescription = null,
        modifier = Modifier.size(24.dp)
    )
}

/**
 * Shows the same text as doneButtonContent, but takes the row scope as a parameter instead of as a
 * receiver.
 */
@Composable
fun doneContent(scope: RowScope) {
    Text(text = stringResource(R.string.icon_picker_done))
}

@Composable
fun chooseImageContent(scope: RowScope) {
    Text(text = stringResource(R.string.legacy_shortcut_choose_image))
}

package com.welrovan.hype.presentation.settings.focus

import androidx.compose.runtime.Composable
import com.welrovan.hype.R
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.Modifier

/**
 * Shown as the search field's placeholder or label text; it is not a heading.
 */
@Composable
internal fun appSearchLabel() {
    Text(
        text = stringResource(R.string.dialog_search_apps_label)
    )
}

@Composable
internal fun appSearchIcon() {
    // Tinted with the theme primary colour, unlike crossIcon, which keeps the default tint.
    Icon(
        painter = painterResource(R.drawable.search),
        contentDescription = null,
        tint = MaterialTheme.colorScheme.primary,
    )
}

@Composable
internal fun crossIcon() {
    Icon(
        painter = painterResource(R.drawable.cross),
        contentDescription = null,
    )
}

@Composable
internal fun appSelectArrowIcon() {
    // Decorative: the null contentDescription keeps screen readers silent. The -90 degree rotation
    // matches arrowIcon in FocusSettings, so change both together.
    Icon(
        painter = painterResource(R.drawable.arrow),
        contentDescription = null,
        modifier = Modifier.rotate(-90f)
    )
}

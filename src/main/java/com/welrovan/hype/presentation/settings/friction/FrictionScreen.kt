package com.welrovan.hype.presentation.settings.friction

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import androidx.compose.material3.MaterialTheme

// Static composable slots used by the friction settings screen.
internal val noAppsLambda: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxWidth(1f).padding(32.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.common_no_apps_found),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/**
 * Kept as top-level values so every use passes the same lambda instance on each recomposition.
 */
internal val searchLabelLambda: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.delay_settings_search_label)
    )
}

/**
 * A null content description marks this icon as decorative, so accessibility services skip it.
 */
internal val clearIconLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.cross),
        contentDescription = null,
        tint = MaterialTheme.colorScheme.primary
    )
}

/**
 * The shared arrow drawable is turned a quarter turn counter-clockwise for this screen.
 */
internal val arrowLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.arrow),
        contentDescription = null,
        modifier = Modifier.rotate(-90f)
    )
}

/**
 * Padding comes before size, so the icon takes 8 + 24 = 32dp of width, with 24dp drawn.
 */
internal val searchIconLambda: @Composable () -> Unit = {
    val painter = painterResource(R.drawable.search)
    Icon(
        painter = painter,
        contentDescription = null,
        modifier = Modifier.padding(start = 8.dp).size(24.dp),
        tint = MaterialTheme.colorScheme.primary
    )
}

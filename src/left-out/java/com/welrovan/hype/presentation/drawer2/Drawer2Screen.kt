package com.welrovan.hype.presentation.drawer2

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.welrovan.hype.R
import unnamed.LocalAppTheme

/**
 * Drawer2 search-bar slot — Search icon painted from R.drawable.search.
 */

internal val searchBarLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.search),
        contentDescription = stringResource(R.string.drawer_search_hint_default),
        tint = LocalAppTheme.current.colors.searchIconTint,
    )
}

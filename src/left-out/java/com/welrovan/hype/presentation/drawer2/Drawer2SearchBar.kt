package com.welrovan.hype.presentation.drawer2

import androidx.compose.runtime.Composable
import unnamed.SearchBarScope

/** Drawer2 search-bar slot — intentionally empty content. */
internal val searchBarPlaceholderLambda: @Composable SearchBarScope.() -> Unit = { }

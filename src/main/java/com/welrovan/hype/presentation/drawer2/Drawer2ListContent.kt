package com.welrovan.hype.presentation.drawer2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Drawer2 list-content slots: each lambda renders `Spacer(Modifier.height(12.dp))`.
 */

internal val listHeaderSpacerLambda: @Composable LazyItemScope.() -> Unit = { Spacer(modifier = Modifier.height(12.dp)) }

/**
 * This matches the header spacer's 12.dp, so the list's top and bottom gaps stay equal. Change
 * both together.
 */
internal val listFooterSpacerLambda: @Composable LazyItemScope.() -> Unit = { Spacer(modifier = Modifier.height(12.dp)) }

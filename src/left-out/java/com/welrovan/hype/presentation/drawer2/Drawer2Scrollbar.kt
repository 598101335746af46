package com.welrovan.hype.presentation.drawer2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import unnamed.LocalAppTheme
import unnamed.ScrollbarScope
import unnamed.z62

/**
 * Drawer2 scrollbar letter slot — renders one letter at 30.sp in the theme's scrollbar letter color.
 */

internal val scrollbarLetterLambda: @Composable ScrollbarScope.(Char) -> Unit = { c -> Text(text = c.toString(), color = LocalAppTheme.current.colors.scrollbarLetterColor, fontSize = 30.sp, fontWeight = z62.v) }

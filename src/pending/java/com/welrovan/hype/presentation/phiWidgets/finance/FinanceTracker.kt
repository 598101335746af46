package com.welrovan.hype.presentation.phiWidgets.finance

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import unnamed.Icon
import unnamed.LazyItemScope
import unnamed.LocalAppTheme

/**
 * Top-level value, so every use shares one lambda instance; it draws nothing, only reserving 32dp.
 */
val spacerLambda: @Composable LazyItemScope.() -> Unit = { Spacer(modifier = Modifier.size(32.dp)) }

/**
 * Decorative: null contentDescription keeps it out of accessibility announcements; tinted with the
 * theme's primary color.
 */
private val crossIconLambda: @Composable () -> Unit = { Icon(painter = painterResource(id = R.drawable.cross), contentDescription = null, modifier = Modifier.padding(4.dp), tint = LocalAppTheme.current.colors.primary) }

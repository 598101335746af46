package com.welrovan.hype.presentation.phiWidgets.music

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import unnamed.Icon
import unnamed.LazyItemScope
import unnamed.LocalAppTheme
import unnamed.Text

private val searchAppsLabelLambda: @Composable () -> Unit = { Text(stringResource(id = R.string.dialog_search_apps_label)) }

/**
 * Tinted with the theme's primary color, unlike the cross icon below, which keeps the default
 * tint.
 */
private val searchIconLambda: @Composable () -> Unit = { Icon(painter = painterResource(id = R.drawable.search), contentDescription = null, tint = LocalAppTheme.current.colors.primary) }

/**
 * Null contentDescription leaves the icon unannounced to accessibility services.
 */
private val crossIconLambda: @Composable () -> Unit = { Icon(painter = painterResource(id = R.drawable.cross), contentDescription = null) }

/**
 * Draws nothing; only takes up 8dp in the list.
 */
private val dividerLambda: @Composable LazyItemScope.() -> Unit = { Spacer(modifier = Modifier.size(8.dp)) }

package com.welrovan.hype.presentation.phiWidgets.music

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.welrovan.hype.R
import unnamed.SearchBarScope
import unnamed.Text

/**
 * Renders nothing and ignores its BoxScope argument; fills a slot that needs a value.
 */
val emptyControlLambdaA: @Composable ColumnScope.(BoxScope) -> Unit = { _ -> }

val emptyControlLambdaB: @Composable ColumnScope.(BoxScope) -> Unit = { _ -> }

/**
 * Same as above, for RowScope slots.
 */
private val emptyControlRowLambdaA: @Composable ColumnScope.(RowScope) -> Unit = { _ -> }

private val emptyControlRowLambdaB: @Composable ColumnScope.(RowScope) -> Unit = { _ -> }

val permissionGrantLambda: @Composable SearchBarScope.() -> Unit = { Text(stringResource(id = R.string.music_permission_grant)) }

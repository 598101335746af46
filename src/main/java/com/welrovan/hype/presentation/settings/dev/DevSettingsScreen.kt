package com.welrovan.hype.presentation.settings.dev

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import androidx.compose.material3.MaterialTheme

/**
 * Drawn rotated by -90 degrees; the null content description keeps screen readers from announcing
 * it.
 */
@Composable
internal fun arrowIcon() = Icon(painterResource(R.drawable.arrow), contentDescription = null, modifier = Modifier.rotate(-90f))

/**
 * The RowScope receiver means these labels can only be placed inside row content, such as a
 * button's slot.
 */
@Composable
internal fun RowScope.saveButton() = Text(stringResource(R.string.common_save))

@Composable
internal fun addIcon() = Icon(painterResource(R.drawable.add), contentDescription = null, tint = MaterialTheme.colorScheme.primary)

@Composable
internal fun crossIcon() = Icon(painterResource(R.drawable.cross), contentDescription = null, tint = MaterialTheme.colorScheme.onSurfaceVariant)

@Composable
internal fun doneIcon() = Icon(painterResource(R.drawable.done), contentDescription = null, tint = MaterialTheme.colorScheme.primary)

@Composable
internal fun editIcon() = Icon(painterResource(R.drawable.edit), contentDescription = "Edit", modifier = Modifier.size(20.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant)

@Composable
internal fun RowScope.cancelButton() = Text(stringResource(R.string.common_cancel))

/**
 * Unlike most icons here, this one is announced using the localized remove string, and it is
 * tinted destructive at 80% alpha.
 */
@Composable
internal fun removeIcon() = Icon(painterResource(R.drawable.delete), contentDescription = stringResource(R.string.remove), modifier = Modifier.size(20.dp), tint = MaterialTheme.colorScheme.error.copy(0.8f))

package com.welrovan.hype.presentation.settings.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.welrovan.hype.R

import androidx.compose.material3.MaterialTheme

@Composable
private fun spacePropertiesClearContent(scope: RowScope) {
    // This uses the theme's error color instead of the default text color.
    Text(
        text = stringResource(R.string.space_prop_clear),
        color = MaterialTheme.colorScheme.error,
    )
}

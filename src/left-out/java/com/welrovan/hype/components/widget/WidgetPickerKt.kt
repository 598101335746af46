/*
 * Small composable building blocks for a widget picker screen. Two of them fill a list row with a
 * centered message for an empty list. Two draw the search and clear icons from drawable resources.
 * One column-scoped slot draws nothing. Text colour and style come from the current LocalAppTheme.
 */
package com.welrovan.hype.components.widget

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import unnamed.LocalAppTheme

@Composable
private fun legacyShortcutsEmptyText(it: LazyItemScope) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(200.dp),
        contentAlignment = Alignment.Center
    ) {
        // Read inside the composable so the text recomposes when the provided theme changes.
        val c = LocalAppTheme.current
        Text(
            text = stringResource(R.string.no_legacy_shortcuts_available),
            color = c.colors.text,
            style = c.typography.body
        )
    }
}

@Composable
private fun searchIconContent() {
    // A null contentDescription makes accessibility services skip this icon as decorative.
    Icon(painter = painterResource(id = R.drawable.search), contentDescription = null)
}

@Composable
private fun emptyContent(it: ColumnScope) {}

@Composable
private fun clearIconContent() {
    // The description is a fixed English string, not a string resource.
    Icon(painterResource(id = R.drawable.cross), contentDescription = "Clear")
}

@Composable
private fun noWidgetsContent(it: LazyItemScope) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(200.dp),
        contentAlignment = Alignment.Center
    ) {
        val c = LocalAppTheme.current
        Text(
            text = stringResource(R.string.no_widgets_available),
            color = c.colors.text,
            style = c.typography.body
        )
    }
}

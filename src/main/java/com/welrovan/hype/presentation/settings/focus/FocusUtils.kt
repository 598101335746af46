/*
 * Small composables and slot lambdas for the quick-app picker sheet and its rows: the search label
 * and icons, the remove button's icon, the sheet handle and the save button text.
 */
package com.welrovan.hype.presentation.settings.focus

import androidx.compose.runtime.Composable
import com.welrovan.hype.R
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Text
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

@Composable
internal fun searchAppsLabel() {
    Text(
        text = stringResource(R.string.dialog_search_apps_label)
    )
}

@Composable
internal fun searchIcon() {
    Icon(painter = painterResource(R.drawable.search), contentDescription = null)
}

@Composable
internal fun clearIcon() {
    Icon(painter = painterResource(R.drawable.cross), contentDescription = null)
}

/**
 * Unlike the other icons it has a content description, because it is the only content of the
 * remove button; it uses the error colour as its tint.
 */
@Composable
internal fun removeShortcutIcon() {
    Icon(
        painter = painterResource(R.drawable.delete),
        contentDescription = stringResource(R.string.focus_remove_shortcut),
        tint = MaterialTheme.colorScheme.error
    )
}

/**
 * Content lambda for the remove IconButton in QuickAppRow.
 */
internal val removeShortcut: @Composable () -> Unit = {
    removeShortcutIcon()
}

/**
 * The standard Material 3 drag handle, passed as the picker sheet's dragHandle.
 */
internal val sheetHandle: @Composable () -> Unit = {
    BottomSheetDefaults.DragHandle()
}

@Composable
private fun RowScope.saveShortcutButton() {
    Text(
        text = stringResource(R.string.focus_save_shortcut),
        style = MaterialTheme.typography.titleMedium
    )
}

/**
 * The RowScope receiver matches Button's content slot; the picker's save button uses it.
 */
internal val saveShortcut: @Composable RowScope.() -> Unit = { saveShortcutButton() }

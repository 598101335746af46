/*
 * Shows the shared widget picker as a sheet for choosing an app widget provider, but only while
 * isVisible is true; a selection or dismissal is passed straight to the caller's callbacks.
 */
package com.welrovan.hype.presentation.phiWidgets.widget

import android.appwidget.AppWidgetProviderInfo
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.welrovan.hype.R
import com.welrovan.hype.components.widget.UnifiedWidgetPicker

@Composable
fun WidgetPickerSheet(
    list: List<AppWidgetProviderInfo>,
    onWidgetClick: (AppWidgetProviderInfo) -> Unit,
    isVisible: Boolean,
    onDismiss: () -> Unit
) {
    // The picker is a sheet that shows while it is composed.
    if (isVisible) UnifiedWidgetPicker(
        availableWidgets = list,
        isLoading = false,
        title = stringResource(R.string.add_widget),
        onWidgetSelected = onWidgetClick,
        onDismiss = onDismiss
    )
}

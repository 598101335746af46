/*
 * Passes its four arguments straight to UnifiedWidgetPicker, so loading, selection and dismissal
 * behave exactly as there.
 */
package com.welrovan.hype.presentation.widgets

import android.appwidget.AppWidgetProviderInfo
import androidx.compose.runtime.Composable
import com.welrovan.hype.components.widget.UnifiedWidgetPicker

/**
 * The widget picker without the shortcuts tab, as the widget-list page uses it.
 */
@Composable
fun WidgetPickerDialog(
    availableWidgets: List<AppWidgetProviderInfo>,
    isLoading: Boolean,
    onWidgetSelected: (AppWidgetProviderInfo) -> Unit,
    onDismiss: () -> Unit,
) {
    UnifiedWidgetPicker(availableWidgets, isLoading, onWidgetSelected, onDismiss)
}

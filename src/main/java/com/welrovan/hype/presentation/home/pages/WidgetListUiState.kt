/*
 * Holds the widget list screen state: placed widgets, pickable providers, dialog flags, pro
 * status, ids being edited and loading status.
 */
package com.welrovan.hype.presentation.home.pages

import android.appwidget.AppWidgetProviderInfo

data class WidgetListUiState(
    val widgets: List<WidgetListItem> = emptyList(),
    val availableWidgets: List<AppWidgetProviderInfo> = emptyList(),
    val showWidgetPicker: Boolean = false,
    val isProUser: Boolean = false,
    val showProUpgradeDialog: Boolean = false,
    val editingWidgetIds: Set<Int> = emptySet(),
    val isLoadingWidgets: Boolean = false
)

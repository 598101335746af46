/*
 * Draws one row of an app list inside a lazy list: Content fetches the app at the given index and
 * shows it with PickerAppRow.
 */
package com.welrovan.hype.presentation.settings.gestures

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class AppPickerItemContent(
    private val items: List<com.welrovan.hype.data.room.model.AppEntity>,
    private val iconSettings: com.welrovan.hype.data.local.model.IconSettings,
    private val onAppSelected: (com.welrovan.hype.data.room.model.AppEntity) -> Unit,
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // The index must be below items.size, or the lookup throws; the click lambda captures this
        // app so a tap reports it to onAppSelected.
        val app = items[index]
        PickerAppRow(app, false, iconSettings) { onAppSelected(app) }
    }
}

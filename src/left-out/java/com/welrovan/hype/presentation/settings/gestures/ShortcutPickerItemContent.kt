/*
 * Draws one shortcut row in a lazy list: Content fetches the shortcut at the given index and shows
 * it with PickerShortcutRow.
 */
package com.welrovan.hype.presentation.settings.gestures

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class ShortcutPickerItemContent(
    private val items: List<com.welrovan.hype.utility.SystemShortcutInfo>,
    private val onShortcutSelected: (com.welrovan.hype.data.room.model.AppEntity, com.welrovan.hype.utility.SystemShortcutInfo) -> Unit,
    private val app: com.welrovan.hype.data.room.model.AppEntity,
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        val shortcut = items[index]
        // The app field is the same for every row, so each tap reports that fixed app paired with
        // the row's own shortcut.
        PickerShortcutRow(shortcut) { onShortcutSelected(app, shortcut) }
    }
}

/*
 * Supplies the row content for a lazy list of apps. Invoke looks up the app at the given index,
 * remembers a click handler for that app which stores it in the shared selectedApp state, and
 * draws the row with PickerAppRow with app names always shown.
 */
package com.welrovan.hype.presentation.settings.gestures

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.AppEntity

private class GestureShortcutPickerItemContent(
    private val items: List<AppEntity>,
    private val iconSettings: IconSettings,
    private val selectedApp: MutableState<AppEntity?>,
) : @Composable LazyItemScope.(Int, Composer, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // The index comes from the lazy list and must lie within items, or the lookup throws.
        val app = items[index]
        val iconSettings = this.iconSettings
        // Selecting a row marks its app as the chosen shortcut target
        val onClick = remember(app) {
            { selectedApp.value = app }
        }

        PickerAppRow(
            app = app,
            showAppNames = true,
            iconSettings = iconSettings,
            onClick = onClick,
        )
    }
}

/*
 * Draws one legacy shortcut provider row in a lazy list by fetching the provider at the given
 * index and showing it with PickerLegacyRow.
 */
package com.welrovan.hype.presentation.settings.gestures

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class LegacyPickerItemContent(
    private val items: List<com.welrovan.hype.data.shortcut.LegacyShortcutProvider>,
    private val onProviderSelected: (com.welrovan.hype.data.shortcut.LegacyShortcutProvider) -> Unit,
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // Indices at or past items.size throw here; a tap passes this same provider to
        // onProviderSelected.
        val provider = items[index]
        PickerLegacyRow(provider) { onProviderSelected(provider) }
    }
}

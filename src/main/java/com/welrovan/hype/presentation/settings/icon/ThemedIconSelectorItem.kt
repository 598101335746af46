/*
 * Renders one row of a lazy list of themed icon presets. It looks up the preset at the given index
 * and marks it selected when it equals the current preset. It then hands ThemeOptionItem a click
 * handler that first reports the preset and then closes the sheet by setting showSheet to false.
 */
package com.welrovan.hype.presentation.settings.icon

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.welrovan.hype.data.local.model.ThemedIconPreset

/**
 * Lazy item renderer for themed icon presets.
 */
class ThemedIconSelectorItem(
    private val items: List<ThemedIconPreset>,
    private val selectedPreset: ThemedIconPreset,
    private val customFg: Int,
    private val customBg: Int,
    private val onPresetSelected: (ThemedIconPreset) -> Unit,
    private val showSheet: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items, or the lookup throws.
        val preset = this.items[index]
        val selected = this.selectedPreset == preset
        // Keyed on the callback and preset, so the same lambda is kept across recompositions until
        // either changes.
        val onClick = remember(this.onPresetSelected, preset) {
            {
                this.onPresetSelected(preset)
                this.showSheet.value = false
            }
        }
        ThemeOptionItem(
            preset = preset,
            selected = selected,
            customFg = this.customFg,
            customBg = this.customBg,
            onSelected = onClick
        )
    }
}

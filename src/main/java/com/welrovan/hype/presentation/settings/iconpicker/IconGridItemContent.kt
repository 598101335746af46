/*
 * Draws one icon grid cell: the grid supplies an index, and the picker item at that index is drawn
 * at the given pixel size.
 */
package com.welrovan.hype.presentation.settings.iconpicker

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.welrovan.hype.icon.IconPickerItem

class IconGridItemContent(
    private val items: List<IconPickerItem>,
    private val iconSizePx: Int,
    private val onIconSelected: (IconPickerItem) -> Unit
) {
    @Composable
    operator fun invoke(
        itemScope: LazyGridItemScope,
        index: Int
    ) {
        val pickerItem = items[index]
        // A click reports that same item to onIconSelected.
        IconGridItem(pickerItem, iconSizePx) { onIconSelected(pickerItem) }
    }
}

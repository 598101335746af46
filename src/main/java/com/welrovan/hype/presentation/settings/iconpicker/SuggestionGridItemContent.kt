/*
 * Draws one suggestion grid cell from an index. Only icon pack suggestions are drawn: their
 * drawable becomes a square bitmap iconSizePx wide, shown with the pack's label, and a click
 * reports the suggestion back.
 */
package com.welrovan.hype.presentation.settings.iconpicker

import android.graphics.Bitmap
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.core.graphics.drawable.toBitmap
import com.welrovan.hype.icon.SuggestionItem

class SuggestionGridItemContent(
    private val items: List<SuggestionItem>,
    private val onSuggestionSelected: (SuggestionItem) -> Unit,
    private val iconSizePx: Int
) {
    @Composable
    operator fun invoke(
        itemScope: LazyGridItemScope,
        index: Int
    ) {
        // Any other suggestion kind draws nothing, so its cell stays empty; an out-of-range index
        // throws.
        val suggestionItem = items[index] as? SuggestionItem.IconPackSuggestion ?: return
        val packageName = suggestionItem.packInfo.packageName
        val drawableName = suggestionItem.drawableName
        // The rendered bitmap is cached per icon pack entry.
        val bitmap: Bitmap? = remember(packageName, drawableName) {
            // A null drawable gives a null bitmap, which is still passed on.
            suggestionItem.drawable?.toBitmap(iconSizePx, iconSizePx)
        }
        IconTile(bitmap, suggestionItem.packInfo.label) { onSuggestionSelected(suggestionItem) }
    }
}

/*
 * Renders one layout type option as a filter chip that is selected when its type equals the shared
 * edited layout type. Clicking it writes the type back through SetLayoutTypeAction, and a selected
 * chip uses the primary color with onPrimary label text.
 */
package com.welrovan.hype.presentation.home.elements.appgroup

import androidx.compose.material3.MaterialTheme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class LayoutItemContent(
    private val items: List<Pair<String, String>>,
    private val editedLayoutType: MutableState<String>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val (type, label) = items[index]
        val isSelected    = editedLayoutType.value == type
        // Remembered per type, so recompositions keep the same click action until the item at this
        // index changes type.
        val onClick       = remember(type) { SetLayoutTypeAction(type, editedLayoutType) }

        FilterChip(
            selected = isSelected,
            onClick  = onClick,
            label    = { LabelText(label)() },
            colors   = FilterChipDefaults.filterChipColors(
                selectedContainerColor = MaterialTheme.colorScheme.primary,
                selectedLabelColor     = MaterialTheme.colorScheme.onPrimary,
            ),
        )
    }
}

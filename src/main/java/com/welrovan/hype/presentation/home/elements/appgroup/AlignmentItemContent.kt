/*
 * Renders one alignment option from the list as a filter chip. The chip is highlighted when its
 * alignment matches the one in the shared edited config, and clicking it writes that alignment
 * back into the config through SetAlignmentAction.
 */
package com.welrovan.hype.presentation.home.elements.appgroup

import androidx.compose.material3.MaterialTheme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.welrovan.hype.data.room.model.AppGroupConfig

class AlignmentItemContent(
    private val items: List<Pair<String, String>>,
    private val editedConfig: MutableState<AppGroupConfig>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val (align, label) = items[index]
        val isSelected     = editedConfig.value.alignment == align
        // Keyed on align, so the same action object is reused across recompositions until the
        // item's alignment changes.
        val onClick        = remember(align) { SetAlignmentAction(align, editedConfig) }

        FilterChip(
            selected = isSelected,
            onClick  = onClick,
            label    = { AlignmentLabel(label)() },
            colors   = FilterChipDefaults.filterChipColors(
                selectedContainerColor = MaterialTheme.colorScheme.primary,
            ),
        )
    }
}

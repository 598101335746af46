/*
 * Renders one folder-type chip in a lazy list: the item at the given index is read as a type
 * string, given a localized label, and shown as selected when it equals the shared edited type.
 * Clicking writes the type into that shared state, unless the type is pro-only and the user is not
 * pro, in which case it raises the shared dialog flag instead.
 */
package com.welrovan.hype.presentation.home.elements.folders

import androidx.compose.material3.MaterialTheme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import com.welrovan.hype.R
import com.welrovan.hype.data.local.prefs.Prefs

class FolderTypeItemContent(
    private val items: List<Any>,
    private val proOnlyTypes: Set<String>,
    private val editedType: MutableState<String>,
    private val showProDialog: MutableState<Boolean>
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The cast throws if the item at this index is not a String.
        val type = items[index] as String
        // Unknown types fall back to the raw type string as their label.
        val label = when (type) {
            "single" -> stringResource(R.string.folder_type_single)
            "grid_2x2" -> stringResource(R.string.folder_type_grid_2x2)
            "grid_3x3" -> stringResource(R.string.folder_type_grid_3x3)
            "single_app" -> stringResource(R.string.folder_type_single_app)
            else -> type
        }
        // Pro users are never locked out; for others, only types listed in proOnlyTypes are
        // locked.
        val isLocked = type in proOnlyTypes && !Prefs.proUser
        val isSelected = editedType.value == type
        val chipColors = ChipDefaults.selectableChipColors(
            containerColor = MaterialTheme.colorScheme.surface,
            contentColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
            selectedContainerColor = MaterialTheme.colorScheme.secondaryContainer,
            selectedContentColor = MaterialTheme.colorScheme.primary
        )
        SelectableChip(
            selected = isSelected,
            onClick = {
                if (isLocked) {
                    // A locked click leaves editedType unchanged.
                    showProDialog.value = true
                } else {
                    editedType.value = type
                }
            },
            label = {
                Text(
                    text = if (isLocked) "$label \uD83D\uDD12" else label,
                    style = MaterialTheme.typography.labelMedium,
                    maxLines = 1
                )
            },
            colors = chipColors,
            // A locked type stays enabled only while it is the current selection
            enabled = !isLocked || isSelected
        )
    }
}

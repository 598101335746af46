/*
 * Click handler that sets the shared edited config's alignment to a fixed value.
 */
package com.welrovan.hype.presentation.home.elements.appgroup

import androidx.compose.runtime.MutableState
import com.welrovan.hype.data.room.model.AppGroupConfig

// ── Click action classes ──────────────────────────────────────────────────────

internal class SetAlignmentAction(
    private val align: String,
    private val editedConfig: MutableState<AppGroupConfig>,
) : () -> Unit {
    override fun invoke() {
        // Assigns a copy with only alignment changed, keeping every other config field.
        editedConfig.value = editedConfig.value.copy(alignment = align)
    }
}

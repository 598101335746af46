/*
 * Stores a new alignment by replacing the whole AppGroupConfig with a copy, so the state holds a
 * new object rather than an in-place edit.
 */
package com.welrovan.hype.presentation.home.elements.appgroup

import androidx.compose.runtime.MutableState
import com.welrovan.hype.data.room.model.AppGroupConfig

internal class SetAlignAction(
    private val align: String,
    private val editedConfig: MutableState<AppGroupConfig>,
) : () -> Unit {
    override fun invoke() {
        val config: AppGroupConfig = this.editedConfig.value
        this.editedConfig.value = config.copy(alignment = this.align)
    }
}

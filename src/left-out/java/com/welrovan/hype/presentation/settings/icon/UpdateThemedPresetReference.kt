/*
 * Packages updateThemedPreset as an (IconContext, ThemedIconPreset) function value, and invoking
 * it delegates directly to the captured IconSettingsViewModel without returning anything of its
 * own.
 */
package com.welrovan.hype.presentation.settings.icon

import com.welrovan.hype.data.local.model.IconContext
import com.welrovan.hype.data.local.model.ThemedIconPreset

internal class UpdateThemedPresetReference(
    private val viewModel: IconSettingsViewModel,
) : (IconContext, ThemedIconPreset) -> Unit {
    override fun invoke(context: IconContext, preset: ThemedIconPreset) {
        viewModel.updateThemedPreset(context, preset)
    }
}

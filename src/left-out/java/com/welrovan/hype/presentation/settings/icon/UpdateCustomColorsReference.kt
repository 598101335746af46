/*
 * Exposes updateCustomColors as an (IconContext, Int, Int) function, forwarding the context and
 * the two colors in the same order, background first and foreground second.
 */
package com.welrovan.hype.presentation.settings.icon

import com.welrovan.hype.data.local.model.IconContext

internal class UpdateCustomColorsReference(
    private val viewModel: IconSettingsViewModel,
) : (IconContext, Int, Int) -> Unit {
    override fun invoke(context: IconContext, background: Int, foreground: Int) {
        viewModel.updateCustomColors(context, background, foreground)
    }
}

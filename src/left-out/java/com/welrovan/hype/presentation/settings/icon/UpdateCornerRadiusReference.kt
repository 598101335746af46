/*
 * Wraps IconSettingsViewModel.updateCornerRadius as an (IconContext, Int) function object that
 * passes the context and radius straight through.
 */
package com.welrovan.hype.presentation.settings.icon

import com.welrovan.hype.data.local.model.IconContext

internal class UpdateCornerRadiusReference(
    private val viewModel: IconSettingsViewModel,
) : (IconContext, Int) -> Unit {
    override fun invoke(context: IconContext, radius: Int) {
        viewModel.updateCornerRadius(context, radius)
    }
}

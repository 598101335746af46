/*
 * Adapts the view model's updateAnimateShape into a plain (IconContext, Boolean) function value,
 * forwarding both arguments unchanged on each call.
 */
package com.welrovan.hype.presentation.settings.icon

import com.welrovan.hype.data.local.model.IconContext

internal class UpdateAnimateShapeReference(
    private val viewModel: IconSettingsViewModel,
) : (IconContext, Boolean) -> Unit {
    override fun invoke(context: IconContext, animateShape: Boolean) {
        viewModel.updateAnimateShape(context, animateShape)
    }
}

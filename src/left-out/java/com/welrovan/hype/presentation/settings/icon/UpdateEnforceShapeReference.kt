/*
 * Turns updateEnforceShape into an (IconContext, Boolean) function value, so callers receive a
 * function rather than the view model itself.
 */
package com.welrovan.hype.presentation.settings.icon

import com.welrovan.hype.data.local.model.IconContext

internal class UpdateEnforceShapeReference(
    private val viewModel: IconSettingsViewModel,
) : (IconContext, Boolean) -> Unit {
    override fun invoke(context: IconContext, enforceShape: Boolean) {
        viewModel.updateEnforceShape(context, enforceShape)
    }
}

/*
 * Forwards each (IconContext, Int) call to updateIconSize on the held view model, passing the size
 * as given.
 */
package com.welrovan.hype.presentation.settings.icon

import com.welrovan.hype.data.local.model.IconContext

internal class UpdateIconSizeReference(
    private val viewModel: IconSettingsViewModel,
) : (IconContext, Int) -> Unit {
    override fun invoke(context: IconContext, size: Int) {
        viewModel.updateIconSize(context, size)
    }
}

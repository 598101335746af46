/*
 * Presents updateShape as an (IconContext, IconShape) function object, where each invocation calls
 * the view model once with the same context and shape.
 */
package com.welrovan.hype.presentation.settings.icon

import com.welrovan.hype.data.local.model.IconContext
import com.welrovan.hype.data.local.model.IconShape

internal class UpdateShapeReference(
    private val viewModel: IconSettingsViewModel,
) : (IconContext, IconShape) -> Unit {
    override fun invoke(context: IconContext, shape: IconShape) {
        viewModel.updateShape(context, shape)
    }
}

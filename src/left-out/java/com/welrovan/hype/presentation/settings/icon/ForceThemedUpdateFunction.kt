/*
 * Turns IconSettingsViewModel.updateForceThemed into an (IconContext, Boolean) -> Unit value bound
 * to one view model instance.
 */
package com.welrovan.hype.presentation.settings.icon

import com.welrovan.hype.data.local.model.IconContext
import kotlin.jvm.internal.FunctionReference

// Bound reference to IconSettingsViewModel.updateForceThemed.
internal class ForceThemedUpdateFunction(
    receiver: IconSettingsViewModel
) : FunctionReference(2, receiver, IconSettingsViewModel::class.java, "updateForceThemed", "updateForceThemed(Lcom/welrovan/hype/data/local/model/IconContext;Z)V", 0), (IconContext, Boolean) -> Unit {

    /**
     * Casts the stored receiver back and passes the context and flag through unchanged.
     */
    public override fun invoke(iconContext: IconContext, bool: Boolean) {
        (receiver as IconSettingsViewModel).updateForceThemed(iconContext, bool)
    }

}

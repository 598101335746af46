/*
 * Turns IconSettingsViewModel.updateBadgeStyle into an (IconContext, BadgeStyle) -> Unit value, so
 * code that holds only a function can update the badge style on that one view model.
 */
package com.welrovan.hype.presentation.settings.icon

import com.welrovan.hype.data.local.model.BadgeStyle
import com.welrovan.hype.data.local.model.IconContext
import kotlin.jvm.internal.FunctionReference

// Bound reference to IconSettingsViewModel.updateBadgeStyle.
internal class BadgeStyleUpdateFunction(
    receiver: IconSettingsViewModel
) : FunctionReference(2, receiver, IconSettingsViewModel::class.java, "updateBadgeStyle", "updateBadgeStyle(Lcom/welrovan/hype/data/local/model/IconContext;Lcom/welrovan/hype/data/local/model/BadgeStyle;)V", 0), (IconContext, BadgeStyle) -> Unit {

    /**
     * Casts the stored receiver back and forwards both arguments in order.
     */
    public override fun invoke(iconContext: IconContext, badgeStyle: BadgeStyle) {
        (receiver as IconSettingsViewModel).updateBadgeStyle(iconContext, badgeStyle)
    }

}

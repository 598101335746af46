/*
 * Binds one icon picker item to the selection callback, giving a no-argument action that reports
 * that item each time it runs.
 */
package com.welrovan.hype.presentation.settings.iconpicker

import com.welrovan.hype.icon.IconPickerItem

internal class IconSelectAction(
    private val onIconSelected: (IconPickerItem) -> Unit,
    private val item: IconPickerItem,
) : () -> Unit {
    override fun invoke() = onIconSelected(item)
}

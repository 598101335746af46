/*
 * Closes the widget picker, then reports true only for a non-null entity.
 */
package com.welrovan.hype.presentation.home

import com.welrovan.hype.data.room.model.ShortcutEntity

internal fun HomeElementViewModel.addLegacyShortcutFromResultDone(
    onResult: (Boolean) -> Unit,
    entity: ShortcutEntity?,
) {
    showWidgetPicker(false)
    onResult(entity != null)
}

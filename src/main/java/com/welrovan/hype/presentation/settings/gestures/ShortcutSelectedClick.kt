/*
 * Click handler that, when invoked, reports both the app and the shortcut it was built with to
 * onShortcutSelected, in that order.
 */
package com.welrovan.hype.presentation.settings.gestures

private class ShortcutSelectedClick(
    private val onShortcutSelected: (com.welrovan.hype.data.room.model.AppEntity, com.welrovan.hype.utility.SystemShortcutInfo) -> Unit,
    private val app: com.welrovan.hype.data.room.model.AppEntity,
    private val shortcut: com.welrovan.hype.utility.SystemShortcutInfo,
) : () -> Unit {
    override fun invoke() = onShortcutSelected(app, shortcut)
}

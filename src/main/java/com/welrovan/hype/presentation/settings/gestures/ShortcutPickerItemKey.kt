/*
 * Turns a list index into an item key by applying key to the shortcut at that index.
 */
package com.welrovan.hype.presentation.settings.gestures

private class ShortcutPickerItemKey(
    private val key: (com.welrovan.hype.utility.SystemShortcutInfo) -> Any,
    private val items: List<com.welrovan.hype.utility.SystemShortcutInfo>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}

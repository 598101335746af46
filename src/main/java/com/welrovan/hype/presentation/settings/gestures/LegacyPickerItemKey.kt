/*
 * Turns a list index into an item key by applying key to the legacy provider at that index;
 * indices outside the list throw.
 */
package com.welrovan.hype.presentation.settings.gestures

private class LegacyPickerItemKey(
    private val key: (com.welrovan.hype.data.shortcut.LegacyShortcutProvider) -> Any,
    private val items: List<com.welrovan.hype.data.shortcut.LegacyShortcutProvider>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}

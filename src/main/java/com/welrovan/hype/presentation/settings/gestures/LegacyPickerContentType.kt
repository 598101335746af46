/*
 * Turns a lazy-list index into a content type by fetching the legacy provider at that index and
 * passing it to contentType.
 */
package com.welrovan.hype.presentation.settings.gestures

private class LegacyPickerContentType(
    private val contentType: (com.welrovan.hype.data.shortcut.LegacyShortcutProvider) -> Any?,
    private val items: List<com.welrovan.hype.data.shortcut.LegacyShortcutProvider>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

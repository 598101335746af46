/*
 * Turns a lazy-list index into a content type by fetching the shortcut at that index and passing
 * it to contentType.
 */
package com.welrovan.hype.presentation.settings.gestures

private class ShortcutPickerContentType(
    private val contentType: (com.welrovan.hype.utility.SystemShortcutInfo) -> Any?,
    private val items: List<com.welrovan.hype.utility.SystemShortcutInfo>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

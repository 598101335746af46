/*
 * Turns a lazy-list index into a content type by fetching the app at that index and passing it to
 * contentType.
 */
package com.welrovan.hype.presentation.settings.gestures

private class AppPickerContentType(
    private val contentType: (com.welrovan.hype.data.room.model.AppEntity) -> Any?,
    private val items: List<com.welrovan.hype.data.room.model.AppEntity>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

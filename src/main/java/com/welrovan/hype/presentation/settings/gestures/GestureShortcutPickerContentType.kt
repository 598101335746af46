package com.welrovan.hype.presentation.settings.gestures

import com.welrovan.hype.data.room.model.AppEntity

/** Resolves the lazy list content type for the app at the given index. */
private class GestureShortcutPickerContentType(
    private val contentType: (AppEntity) -> Any?,
    private val items: List<AppEntity>,
) : (Int) -> Any? {
    /**
     * An index outside items throws IndexOutOfBoundsException rather than yielding null.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}

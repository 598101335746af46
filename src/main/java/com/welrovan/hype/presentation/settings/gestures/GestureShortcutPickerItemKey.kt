package com.welrovan.hype.presentation.settings.gestures

import com.welrovan.hype.data.room.model.AppEntity

/** Resolves the lazy list key for the app at the given index. */
private class GestureShortcutPickerItemKey(
    private val key: (AppEntity) -> Any?,
    private val items: List<AppEntity>,
) : (Int) -> Any? {
    /**
     * An index outside items throws IndexOutOfBoundsException rather than yielding a key.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}

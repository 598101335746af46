/*
 * Turns a list index into an item key by applying key to the app stored at that index.
 */
package com.welrovan.hype.presentation.settings.gestures

private class AppPickerItemKey(
    private val key: (com.welrovan.hype.data.room.model.AppEntity) -> Any,
    private val items: List<com.welrovan.hype.data.room.model.AppEntity>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}

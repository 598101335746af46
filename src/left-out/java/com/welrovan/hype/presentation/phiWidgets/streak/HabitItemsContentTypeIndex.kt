/*
 * Maps a lazy list index to a content type by applying contentType to that item.
 */
package com.welrovan.hype.presentation.phiWidgets.streak

class HabitItemsContentTypeIndex(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(it: Int): Any? {
        return contentType(items[it])
    }
}

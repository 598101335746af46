/*
 * Maps a list index to a content type by passing the item at that index to contentType.
 */
package com.welrovan.hype.presentation.settings.icon

internal class ItemContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = contentType(items[p1])
}

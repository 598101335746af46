/*
 * Maps an index to the content type of the item at that position by applying contentType to it.
 */
package com.welrovan.hype.presentation.drawer2

class ItemTypeLookup(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}

/*
 * Turns an item-to-content-type function into an index-based one by reading items at that index.
 */
package com.welrovan.hype.presentation.settings.iconpicker

class ItemContentTypeFunction(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return contentType(item)
    }
}

/*
 * Turns an item-to-key function into an index-based one; an out-of-range index throws.
 */
package com.welrovan.hype.presentation.settings.iconpicker

class ItemKeyFunction(
    private val key: Function1<Any?, Any>,
    private val items: List<Any?>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        val item = items[index]
        return key(item)
    }
}

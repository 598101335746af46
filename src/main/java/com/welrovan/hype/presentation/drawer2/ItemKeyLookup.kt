/*
 * Turns a per-item key function into an index-based lookup by applying it to the item at that
 * index. An out-of-range index throws.
 */
package com.welrovan.hype.presentation.drawer2

class ItemKeyLookup(
    private val key: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key.invoke(items[index])
    }
}

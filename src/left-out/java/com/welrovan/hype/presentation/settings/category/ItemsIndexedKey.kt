package com.welrovan.hype.presentation.settings.category


/**
 * Function wrapper used for index-aware lazy list keys.
 */
class ItemsIndexedKey(
    internal val key: Function2<Int, Any?, Any?>, internal val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // Passes both the index and the item at it. An index outside items throws.
        return key.invoke(index, items[index])
    }
}

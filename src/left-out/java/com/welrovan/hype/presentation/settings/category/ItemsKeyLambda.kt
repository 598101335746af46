package com.welrovan.hype.presentation.settings.category


/**
 * Function wrapper that maps an item index to the key of that item.
 */
class ItemsKeyLambda(
    internal val key: Function1<Any?, Any?>, internal val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // The key is computed from the item alone. The index only picks the item.
        return key.invoke(items[index])
    }
}

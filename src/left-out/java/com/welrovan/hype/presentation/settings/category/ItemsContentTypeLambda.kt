package com.welrovan.hype.presentation.settings.category


/**
 * Function wrapper that maps an item index to the content type of that item.
 */
class ItemsContentTypeLambda(
    internal val contentType: Function1<Any?, Any?>,
    internal val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // Looks up the item first, so an out-of-range index throws before contentType runs.
        return contentType.invoke(items[index])
    }
}

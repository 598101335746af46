package com.welrovan.hype.presentation.settings.category


/**
 * Function wrapper used for index-aware lazy list content types; every item has no content type.
 */
class ItemsIndexedContentType(
    internal val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // Reading the item keeps the bounds check, so a bad index still throws.
        items[index]
        return null
    }
}

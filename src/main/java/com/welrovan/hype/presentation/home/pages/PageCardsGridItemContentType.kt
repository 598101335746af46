package com.welrovan.hype.presentation.home.pages

internal class PageCardsGridItemContentType(
    private val items: List<Any>
) : (Int) -> Any? {
    // No content type is used; the item is still looked up by index.
    override fun invoke(index: Int): Any? {
        // The lookup still makes an out-of-range index throw, the same as key and span.
        items[index]
        return null
    }
}

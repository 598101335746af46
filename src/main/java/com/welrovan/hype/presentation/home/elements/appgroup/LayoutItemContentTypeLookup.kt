package com.welrovan.hype.presentation.home.elements.appgroup

/** Returns the content type for a layout item. */
class LayoutItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Pair<String, String>>,
) : (Int) -> Any? {
    /**
     * Maps an index to its item, then asks contentType; index must be in range.
     */
    override fun invoke(index: Int) = contentType(items[index])
}

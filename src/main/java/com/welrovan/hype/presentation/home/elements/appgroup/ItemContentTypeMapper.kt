/*
 * Turns an index into a content type via items[i]; an out-of-range index throws.
 */
package com.welrovan.hype.presentation.home.elements.appgroup

class ItemContentTypeMapper(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        return contentType(items[i])
    }
}

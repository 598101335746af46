/*
 * Resolves an index to its item's content type via contentType; bad indexes throw.
 */
package com.welrovan.hype.presentation.settings.category

class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

/*
 * Applies contentType to items[index]; an out-of-range index throws from get.
 */
package com.welrovan.hype.presentation.phiWidgets.todo

class ItemContentTypeAtAlt(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

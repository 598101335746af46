/*
 * Looks up items[index] and passes it to contentType; bad indexes throw.
 */
package com.welrovan.hype.presentation.phiWidgets.todo

class ItemContentTypeAt(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

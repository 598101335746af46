/*
 * Turns a per-item content-type function into a lookup by grid index over a fixed item list.
 */
package com.welrovan.hype.presentation.settings.iconpicker

class ContentTypeAtIndex(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

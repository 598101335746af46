/*
 * Adapts a per-item content-type function to take an index, reading items[i] first.
 */
package com.welrovan.hype.presentation.home.elements.appgroup

class FallbackItemContentTypeMapper(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        return contentType(items[i])
    }
}

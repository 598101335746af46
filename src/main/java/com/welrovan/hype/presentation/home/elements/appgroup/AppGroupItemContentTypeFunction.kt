/*
 * Turns a list index into a content type by applying contentType to the item stored at that index.
 */
package com.welrovan.hype.presentation.home.elements.appgroup

import kotlin.jvm.functions.Function1

class AppGroupItemContentTypeFunction(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int) = contentType(items[index])
}

/*
 * Content-type callback: indexing items throws on a bad index, otherwise always null.
 */
package com.welrovan.hype.presentation.phiWidgets

class PhiWidgetsScreenItemContentType(
    private val items: List<Any?>
) : kotlin.jvm.functions.Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}

/*
 * Turns an index into a key by applying key to that item; bad indices throw.
 */
package com.welrovan.hype.presentation.phiWidgets

class PhiWidgetsScreenItemKey(
    private val key: Function1<Any?, Any>,
    private val items: List<Any?>
) : kotlin.jvm.functions.Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key(items[index] )
    }
}

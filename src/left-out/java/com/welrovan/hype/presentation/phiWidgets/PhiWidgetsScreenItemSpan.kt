/*
 * Turns an index into a th5 by applying span to that item; bad indices throw.
 */
package com.welrovan.hype.presentation.phiWidgets

import unnamed.th5

class PhiWidgetsScreenItemSpan(
    private val span: Function1<Any?, th5>,
    private val items: List<Any?>
) : Function1<Int, th5> {
    override fun invoke(index: Int): th5 {
        return span(items[index] )
    }
}

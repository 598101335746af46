package com.welrovan.hype.presentation.settings.iconpicker

import unnamed.dg2
import unnamed.n33

class SpanAtIndex(
    private val span: (n33, Any?) -> dg2,
    private val items: List<Any?>,
) : (n33, Int) -> dg2 {
    // The span is carried as a packed Long value
    fun spanOf(scope: n33, index: Int): Long =
        span(scope, items[index]).a

    /**
     * Rewraps the Long from spanOf, so both entry points read the same item.
     */
    override fun invoke(scope: n33, index: Int): dg2 =
        dg2(spanOf(scope, index))
}

/*
 * Turns a per-item span function into a span lookup by grid index over a fixed item list, so a
 * lazy grid can ask for spans by position.
 */
package com.welrovan.hype.presentation.settings.iconpicker

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class SpanAtIndex(
    private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
    private val items: List<Any?>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    // The span is carried as a packed Long value
    fun spanOf(scope: LazyGridItemSpanScope, index: Int): Long =
        span(scope, items[index]).a

    /**
     * Rewraps the Long from spanOf into a GridItemSpan; an out-of-range index throws from the
     * list.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        GridItemSpan(spanOf(scope, index))
}

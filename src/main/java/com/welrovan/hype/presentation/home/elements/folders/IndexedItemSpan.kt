/*
 * Turns a span function of index and item into the grid's scope-and-index form by looking up the
 * item at that index.
 */
package com.welrovan.hype.presentation.home.elements.folders

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.welrovan.hype.data.room.model.AppEntity

class IndexedItemSpan(
    private val span: LazyGridItemSpanScope.(index: Int, item: Any) -> GridItemSpan,
    private val items: List<AppEntity>,
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    /**
     * The scope becomes the receiver of span, so span can read grid values such as maxLineSpan; an
     * index outside items throws IndexOutOfBoundsException.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = span.invoke(scope, index, items[index])
}

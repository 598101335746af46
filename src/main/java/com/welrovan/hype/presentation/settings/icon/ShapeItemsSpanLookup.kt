/*
 * Adapts a span function written per shape into the per-index form that a lazy grid span callback
 * takes. It passes the span scope through unchanged and looks the shape up as items[index].
 */
package com.welrovan.hype.presentation.settings.icon

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.welrovan.hype.data.local.model.IconShape

class ShapeItemsSpanLookup(
    val span: Function2<LazyGridItemSpanScope, IconShape, GridItemSpan>,
    val items: List<IconShape>
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {

    public override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span(scope, items[index])
    }

}

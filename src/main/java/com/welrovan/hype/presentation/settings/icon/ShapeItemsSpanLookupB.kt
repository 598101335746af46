/*
 * Per-index span adapter that matches ShapeItemsSpanLookup. The scope passes straight through and
 * the shape comes from items[index], so an index beyond the list throws.
 */
package com.welrovan.hype.presentation.settings.icon

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.welrovan.hype.data.local.model.IconShape

class ShapeItemsSpanLookupB(
    val span: Function2<LazyGridItemSpanScope, IconShape, GridItemSpan>,
    val items: List<IconShape>
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {

    public override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span(scope, items[index])
    }

}

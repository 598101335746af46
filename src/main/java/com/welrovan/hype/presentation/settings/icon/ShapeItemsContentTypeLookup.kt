/*
 * Turns a per-shape content-type function into a per-index one by reading items[index]. An index
 * out of range throws.
 */
package com.welrovan.hype.presentation.settings.icon

import com.welrovan.hype.data.local.model.IconShape

class ShapeItemsContentTypeLookup(
    val contentType: Function1<IconShape, Any?>,
    val items: List<IconShape>
) : Function1<Int, Any?> {

    public override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }

}

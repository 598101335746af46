/*
 * Works the same way as ShapeItemsContentTypeLookup: it applies contentType to items[index], and a
 * bad index throws.
 */
package com.welrovan.hype.presentation.settings.icon

import com.welrovan.hype.data.local.model.IconShape

class ShapeItemsContentTypeLookupB(
    val contentType: Function1<IconShape, Any?>,
    val items: List<IconShape>
) : Function1<Int, Any?> {

    public override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }

}

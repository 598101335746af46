/*
 * Index-to-key adapter that works like ShapeItemsKeyLookup. It calls key on items[index] and
 * throws for an index out of range.
 */
package com.welrovan.hype.presentation.settings.icon

import com.welrovan.hype.data.local.model.IconShape

class ShapeItemsKeyLookupB(
    val key: Function1<IconShape, Any?>,
    val items: List<IconShape>
) : Function1<Int, Any?> {

    public override fun invoke(index: Int): Any? {
        return key(items[index])
    }

}

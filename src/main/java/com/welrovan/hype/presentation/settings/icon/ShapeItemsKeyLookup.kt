/*
 * Maps a grid index to the key of the shape at that position. An index outside items throws.
 */
package com.welrovan.hype.presentation.settings.icon

import com.welrovan.hype.data.local.model.IconShape

class ShapeItemsKeyLookup(
    val key: Function1<IconShape, Any?>,
    val items: List<IconShape>
) : Function1<Int, Any?> {

    public override fun invoke(index: Int): Any? {
        return key(items[index])
    }

}

/*
 * Maps a grid index to the key of the themed preset at that position. An index outside items
 * throws.
 */
package com.welrovan.hype.presentation.settings.icon

import com.welrovan.hype.data.local.model.ThemedIconPreset

class ThemedItemsKeyLookup(
    val key: Function1<ThemedIconPreset, Any?>,
    val items: List<ThemedIconPreset>
) : Function1<Int, Any?> {

    public override fun invoke(index: Int): Any? {
        return key(items[index])
    }

}

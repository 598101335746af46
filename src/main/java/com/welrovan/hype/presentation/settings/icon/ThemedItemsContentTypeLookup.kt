/*
 * Turns a per-preset content-type function into a per-index one by looking up items[index]. An
 * index outside the list throws.
 */
package com.welrovan.hype.presentation.settings.icon

import com.welrovan.hype.data.local.model.ThemedIconPreset

class ThemedItemsContentTypeLookup(
    val contentType: Function1<ThemedIconPreset, Any?>,
    val items: List<ThemedIconPreset>
) : Function1<Int, Any?> {

    public override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }

}

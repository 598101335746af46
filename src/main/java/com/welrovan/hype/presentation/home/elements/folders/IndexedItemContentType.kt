/*
 * Content-type lookup for lazy items that reads items[index], which throws when the index is out
 * of range, and always returns null.
 */
package com.welrovan.hype.presentation.home.elements.folders

import com.welrovan.hype.data.room.model.AppEntity

class IndexedItemContentType(
    private val items: List<AppEntity>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = null.also { items[index] }
}

/*
 * Turns a key function of index and item into an index-only lookup by fetching items[index] and
 * passing both to key.
 */
package com.welrovan.hype.presentation.home.elements.folders

import com.welrovan.hype.data.room.model.AppEntity

class IndexedItemKey(
    private val key: (index: Int, item: Any) -> Any,
    private val items: List<AppEntity>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key.invoke(index, items[index])
}

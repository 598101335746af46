/*
 * Adapts a key function that takes an index and an item to an index-only lambda by looking up
 * items[index].
 */
package com.welrovan.hype.presentation.home.pages

internal class PageCardsGridItemKey(
    private val key: (index: Int, item: Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}

/*
 * Turns a per-widget key function into an index-based one over items.
 */
package com.welrovan.hype.presentation.home.pages

internal class WidgetItemKeyFunction(
    private val key: (WidgetListItem) -> Any,
    private val items: List<WidgetListItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}

/*
 * Turns a per-widget content-type function into an index-based one by reading items[index].
 */
package com.welrovan.hype.presentation.home.pages

internal class WidgetItemContentTypeFunction(
    private val contentType: (WidgetListItem) -> Any?,
    private val items: List<WidgetListItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

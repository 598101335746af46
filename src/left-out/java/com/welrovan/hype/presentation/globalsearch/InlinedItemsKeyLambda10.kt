package com.welrovan.hype.presentation.globalsearch

/** Compose lazy items helper lambda (key from item). */
class InlinedItemsKeyLambda10(private val key: (CalendarEventResult) -> Any, private val items: List<CalendarEventResult>) : (Int) -> Any {
    /**
     * index must lie within items, or the list lookup throws.
     */
    override fun invoke(index: Int): Any = key(items[index])
}

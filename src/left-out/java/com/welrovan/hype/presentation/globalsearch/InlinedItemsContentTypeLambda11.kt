package com.welrovan.hype.presentation.globalsearch

/** Compose lazy items helper lambda (content type from item). */
class InlinedItemsContentTypeLambda11(private val contentType: (CalendarEventResult) -> Any?, private val items: List<CalendarEventResult>) : (Int) -> Any? {
    /**
     * Maps the position to its item, then defers to contentType.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}

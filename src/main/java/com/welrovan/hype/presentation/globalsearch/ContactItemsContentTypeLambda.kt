package com.welrovan.hype.presentation.globalsearch

/** Compose lazy items helper lambda (content type from item). */
class ContactItemsContentTypeLambda(private val contentType: (ContactSearchResult) -> Any?, private val items: List<ContactSearchResult>) : (Int) -> Any? {
    /**
     * Maps the position to its item, then defers to contentType.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}

package com.welrovan.hype.presentation.globalsearch

/** Compose lazy items helper lambda (key from item). */
class ContactItemsKeyLambda(private val key: (ContactSearchResult) -> Any, private val items: List<ContactSearchResult>) : (Int) -> Any {
    /**
     * index must lie within items, or the list lookup throws.
     */
    override fun invoke(index: Int): Any = key(items[index])
}

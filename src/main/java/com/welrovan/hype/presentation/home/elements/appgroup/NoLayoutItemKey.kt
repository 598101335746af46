package com.welrovan.hype.presentation.home.elements.appgroup

/** Default per-item lookup for layout items; always yields null. */
object NoLayoutItemKey : (Any?) -> Nothing? {
    /**
     * Ignores the item, so no layout item ever gets a custom key.
     */
    override fun invoke(item: Any?): Nothing? = null
}

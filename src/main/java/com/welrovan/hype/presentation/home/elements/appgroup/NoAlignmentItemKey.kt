package com.welrovan.hype.presentation.home.elements.appgroup

/** Default per-item lookup for alignment items; always yields null. */
object NoAlignmentItemKey : (Any?) -> Nothing? {
    /**
     * Ignores the item, so no alignment item ever gets a custom key.
     */
    override fun invoke(item: Any?): Nothing? = null
}

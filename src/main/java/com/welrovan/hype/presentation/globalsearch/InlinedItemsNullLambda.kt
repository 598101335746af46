package com.welrovan.hype.presentation.globalsearch

/** Compose lazy items helper lambda (default content type, always null). */
object InlinedItemsNullLambda : (Any?) -> Nothing? {
    /**
     * Returns null whatever item is passed; the argument is never read.
     */
    override fun invoke(@Suppress("UNUSED_PARAMETER") item: Any?): Nothing? = null
}

package com.welrovan.hype.presentation.globalsearch

/** Compose lazy items helper lambda (default content type, always null). */
object ContactItemsNullContentTypeLambda : (Any?) -> Nothing? {
    /**
     * Returns null for every item; the argument is never read.
     */
    override fun invoke(@Suppress("UNUSED_PARAMETER") item: Any?): Nothing? = null
}

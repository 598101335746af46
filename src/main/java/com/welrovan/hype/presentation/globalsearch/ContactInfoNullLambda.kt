package com.welrovan.hype.presentation.globalsearch

/**
 * Lambda inside ContactInfoSection that always yields null.
 */
private object ContactInfoNullLambda : (Any?) -> Nothing? {
    /**
     * Returns null for any argument; the parameter is never read.
     */
    override fun invoke(@Suppress("UNUSED_PARAMETER") contact: Any?): Nothing? = null
}

package com.welrovan.hype.presentation.settings.category


/**
 * Function object used for keyless lazy list item declarations.
 */
object ItemsNullKey : Function1<Any?, Void?> {
    /**
     * Returns null for every item, so no item gets an explicit key.
     */
    override fun invoke(item: Any?): Void? {
        return null
    }
}

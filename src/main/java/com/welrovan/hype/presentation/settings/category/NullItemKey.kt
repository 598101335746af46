/*
 * Key function that ignores its item and always returns null.
 */
package com.welrovan.hype.presentation.settings.category

object NullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}

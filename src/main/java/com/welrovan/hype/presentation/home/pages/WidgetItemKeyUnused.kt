/*
 * Ignores its argument and always returns null.
 */
package com.welrovan.hype.presentation.home.pages

internal object WidgetItemKeyUnused : (Any?) -> Nothing? {
    override fun invoke(unused: Any?): Nothing? = null
}

/*
 * Key function that returns null for any item it gets.
 */
package com.welrovan.hype.presentation.home.elements.appgroup

object FallbackItemKey : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        return null
    }
}

/*
 * Maps every item to a null key, ignoring the argument.
 */
package com.welrovan.hype.presentation.home.elements.appgroup

object DefaultItemKey : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        return null
    }
}

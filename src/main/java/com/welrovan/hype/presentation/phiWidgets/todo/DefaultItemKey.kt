/*
 * Item-key function that ignores its argument and always returns null.
 */
package com.welrovan.hype.presentation.phiWidgets.todo

object DefaultItemKey : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? = null
}

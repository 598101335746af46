/*
 * Returns key(items[index]), so the list's size bounds the valid indexes.
 */
package com.welrovan.hype.presentation.phiWidgets.todo

class ItemKeyAtAlt(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}

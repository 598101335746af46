/*
 * Turns a per-item key function into a key lookup by list index.
 */
package com.welrovan.hype.presentation.home.elements.folders

class ItemKey(private val key: (Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}

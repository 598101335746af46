/*
 * Resolves an index to its item's key via the key function; bad indexes throw.
 */
package com.welrovan.hype.presentation.settings.category

class ItemKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}

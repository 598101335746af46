/*
 * Converts an index into a key by applying the key function to items[i].
 */
package com.welrovan.hype.presentation.home.elements.appgroup

class ItemKeyMapper(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        return key(items[i])
    }
}

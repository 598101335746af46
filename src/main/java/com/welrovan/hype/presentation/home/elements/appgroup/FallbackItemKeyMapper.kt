/*
 * Adapts a per-item key function to take an index, reading items[i] first.
 */
package com.welrovan.hype.presentation.home.elements.appgroup

class FallbackItemKeyMapper(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        return key(items[i])
    }
}

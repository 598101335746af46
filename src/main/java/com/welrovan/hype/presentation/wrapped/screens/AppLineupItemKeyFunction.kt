/*
 * Turns a two-argument key function into an index-only one by looking up items[index] and passing
 * both.
 */
package com.welrovan.hype.presentation.wrapped.screens

class AppLineupItemKeyFunction(
    private val key: (Int, Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key.invoke(index, items[index])
    }
}

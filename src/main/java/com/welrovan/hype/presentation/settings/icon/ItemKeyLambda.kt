/*
 * Turns an index into a key by applying key to items[index].
 */
package com.welrovan.hype.presentation.settings.icon

internal class ItemKeyLambda(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(p1: Int): Any = key(items[p1])
}

/*
 * Turns a list index into an item key by applying key to the item stored at that index.
 */
package com.welrovan.hype.presentation.home.elements.appgroup

import kotlin.jvm.functions.Function1

class AppGroupItemKeyFunction(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int) = key(items[index])
}

/*
 * Applies contentType to the item at a given index; the untyped invoke first converts its numeric
 * argument to Int.
 */
package com.welrovan.hype.presentation.home.elements.widget

import unnamed.OneArgFunction

class ItemContentTypeLookup(
    private val contentType: OneArgFunction,
    private val items: List<Any?>
) : OneArgFunction {
    fun invoke(i: Int): Any? {
        return contentType.invoke(items[i])
    }

    override fun invoke(value: Any?): Any? {
        return invoke((value as Number).toInt())
    }
}

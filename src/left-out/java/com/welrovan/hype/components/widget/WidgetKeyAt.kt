/*
 * Casts the argument to Number, indexes items with it and returns what key yields for that item.
 */
package com.welrovan.hype.components.widget

import unnamed.y92

class WidgetKeyAt(
    private val key: y92,
    private val items: List<*>
) : y92 {

    fun invoke(index: Int): Any? {
        return key.invoke(items[index])
    }

    override fun invoke(o: Any?): Any? {
        return invoke((o as Number).toInt())
    }
}

/*
 * Converts the Number argument to an Int index, fetches that entry of items and passes it to
 * contentType.
 */
package com.welrovan.hype.components.widget

import unnamed.y92

class WidgetContentTypeAt(
    private val contentType: y92,
    private val items: List<*>
) : y92 {

    fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }

    override fun invoke(o: Any?): Any? {
        return invoke((o as Number).toInt())
    }
}

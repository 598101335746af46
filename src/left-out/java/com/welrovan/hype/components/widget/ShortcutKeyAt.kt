/*
 * Looks up items at a numeric index and returns the key function's result for that entry.
 */
package com.welrovan.hype.components.widget

import unnamed.y92

class ShortcutKeyAt(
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

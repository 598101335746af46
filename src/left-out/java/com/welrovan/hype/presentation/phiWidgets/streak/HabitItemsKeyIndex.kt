/*
 * Maps a lazy list index to a key by applying key to that item.
 */
package com.welrovan.hype.presentation.phiWidgets.streak

class HabitItemsKeyIndex(
    private val key: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}

package com.welrovan.hype.presentation.home.elements.appgroup

/** Returns the Compose key for a layout item. */
class LayoutItemKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Pair<String, String>>,
) : (Int) -> Any? {
    /**
     * Index must be within items, or the list lookup throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int) = key(items[index])
}

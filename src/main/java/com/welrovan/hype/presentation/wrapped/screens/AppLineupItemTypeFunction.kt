package com.welrovan.hype.presentation.wrapped.screens

/**
 * Always returns null, so every item shares one content type.
 */
class AppLineupItemTypeFunction(
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The item is looked up, but no content type is given
        items[index]
        return null
    }
}

/*
 * Maps a list index to the key computed for the item there.
 */
package com.welrovan.hype.presentation.home.elements.folders

class FolderEditItemsKey(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}

/*
 * Maps a list index to the content type of the item stored there.
 */
package com.welrovan.hype.presentation.home.elements.folders

class FolderEditItemsContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

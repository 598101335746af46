/*
 * Ignores its item and always returns null as the key.
 */
package com.welrovan.hype.presentation.home.elements.folders

object FolderEditItemsDefaultKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}

/*
 * Ignores its argument and always returns null as the key.
 */
package com.welrovan.hype.presentation.home.elements.folders

object FolderTypeDefaultKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}

/*
 * Key function that returns null for any item it is given.
 */
package com.welrovan.hype.presentation.home.elements.folders

object NoItemKey : (Any) -> Any? {
    override fun invoke(item: Any) = null
}

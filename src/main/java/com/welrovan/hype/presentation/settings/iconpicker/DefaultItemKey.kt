/*
 * Item-key function that returns null for every item it is given.
 */
package com.welrovan.hype.presentation.settings.iconpicker

object DefaultItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}

/*
 * A single shared key function that returns null for every item it receives.
 */
package com.welrovan.hype.presentation.settings.icon

internal object DefaultItemKey : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}

/*
 * A key function that returns null for every item, whatever its value.
 */
package com.welrovan.hype.presentation.drawer2

object NullItemKey : Function1<Any?, Void?> {
    override fun invoke(item: Any?): Void? {
        return null
    }
}

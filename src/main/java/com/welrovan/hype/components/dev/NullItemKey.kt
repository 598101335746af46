/*
 * Maps every item to null, whatever item it receives.
 */
package com.welrovan.hype.components.dev

object NullItemKey : (Any?) -> Void? {
    public override fun invoke(item: Any?): Void? {
        return null
    }
}

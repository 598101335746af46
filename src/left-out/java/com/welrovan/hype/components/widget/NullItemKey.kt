/*
 * Maps any argument, including null, to a null result.
 */
package com.welrovan.hype.components.widget

import unnamed.y92

object NullItemKey : y92 {

    override fun invoke(o: Any?): Void? {
        return null
    }
}

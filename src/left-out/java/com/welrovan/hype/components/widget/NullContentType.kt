/*
 * Returns null for every input, whatever object it is given.
 */
package com.welrovan.hype.components.widget

import unnamed.y92

object NullContentType : y92 {

    override fun invoke(o: Any?): Void? {
        return null
    }
}

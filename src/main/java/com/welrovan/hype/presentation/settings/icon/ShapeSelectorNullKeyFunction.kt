/*
 * Returns null for any argument of any type, from a single shared object.
 */
package com.welrovan.hype.presentation.settings.icon

object ShapeSelectorNullKeyFunction : Function1<Any?, Void?> {

    public override fun invoke(item: Any?): Void? {
        return null
    }

}

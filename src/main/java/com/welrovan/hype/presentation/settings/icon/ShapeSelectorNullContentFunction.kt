/*
 * Ignores its argument and always returns null. Because it is an object, one instance is shared.
 */
package com.welrovan.hype.presentation.settings.icon

object ShapeSelectorNullContentFunction : Function1<Any?, Void?> {

    public override fun invoke(item: Any?): Void? {
        return null
    }

}

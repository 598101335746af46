/*
 * Shared object that ignores its argument and always returns null.
 */
package com.welrovan.hype.presentation.settings.icon

object ThemedItemsNullKeyFunction : Function1<Any?, Void?> {

    public override fun invoke(item: Any?): Void? {
        return null
    }

}

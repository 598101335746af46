/*
 * Returns null for every item, whatever its value.
 */
package com.welrovan.hype.presentation.settings.iconpicker

object NullKeyFunction : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Nothing? = null
}

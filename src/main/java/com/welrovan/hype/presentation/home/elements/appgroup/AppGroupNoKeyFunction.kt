/*
 * A key function that returns null for any item and ignores its argument.
 */
package com.welrovan.hype.presentation.home.elements.appgroup

import kotlin.jvm.functions.Function1

object AppGroupNoKeyFunction : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Nothing? = null
}

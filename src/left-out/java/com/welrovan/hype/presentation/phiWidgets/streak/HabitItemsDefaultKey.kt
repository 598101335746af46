/*
 * Key function that returns null for every item, ignoring its input.
 */
package com.welrovan.hype.presentation.phiWidgets.streak

object HabitItemsDefaultKey : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? {
        return null
    }
}

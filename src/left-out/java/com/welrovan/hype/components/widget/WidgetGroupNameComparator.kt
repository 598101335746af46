/*
 * Orders WidgetAppGroup values by appName, lowercased with Locale.ROOT so the device language
 * cannot change the result, then compared by fv6.s.
 */
package com.welrovan.hype.components.widget

import java.util.Locale
import unnamed.fv6

class WidgetGroupNameComparator<T> : Comparator<T> {

    override fun compare(a: T, b: T): Int {
        val locale = Locale.ROOT
        val first: String = (a as WidgetAppGroup).appName.lowercase(locale)
        val second: String = (b as WidgetAppGroup).appName.lowercase(locale)
        return fv6.s(first, second)
    }
}

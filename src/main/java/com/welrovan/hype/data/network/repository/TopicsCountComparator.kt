/*
 * Sorts map entries by Int value descending, e.g. 2 and 5 give 5, 2; non-Int values throw.
 */
package com.welrovan.hype.data.network.repository

import java.util.Comparator

internal class TopicsCountComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((b as Map.Entry<*, *>).value as Int, (a as Map.Entry<*, *>).value as Int)
}

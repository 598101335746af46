/*
 * Keys each topic string by itself, so eachCount on ["a", "b", "a"] yields a=2 and b=1.
 */
package com.welrovan.hype.data.network.repository

internal class TopicsCloudGrouping(private val thisGroupingBy: Iterable<String>): Grouping<String, String> {
    override fun keyOf(element: String): String = element
    override fun sourceIterator(): Iterator<String> = thisGroupingBy.iterator()
}

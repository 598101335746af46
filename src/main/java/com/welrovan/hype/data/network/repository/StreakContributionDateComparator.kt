/*
 * Sorts GitHubContributionDay elements by date ascending, comparing a against b unlike the other
 * comparators; an element of any other type fails the cast.
 */
package com.welrovan.hype.data.network.repository

import com.welrovan.hype.data.network.model.GitHubContributionDay

import java.util.Comparator

internal class StreakContributionDateComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((a as GitHubContributionDay).date, (b as GitHubContributionDay).date)
}

/*
 * Sorts GitHubRepo elements by stargazersCount descending, since b is compared against a; e.g.
 * counts 3 and 9 come out 9, 3.
 */
package com.welrovan.hype.data.network.repository

import com.welrovan.hype.data.network.model.GitHubRepo

import java.util.Comparator

internal class StargazersComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((b as GitHubRepo).stargazersCount, (a as GitHubRepo).stargazersCount)
}

/*
 * Sorts GitHubRepo elements by openIssuesCount descending, with b compared against a, so repos
 * with the most open issues come first.
 */
package com.welrovan.hype.data.network.repository

import com.welrovan.hype.data.network.model.GitHubRepo

import java.util.Comparator

internal class TopIssueReposComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((b as GitHubRepo).openIssuesCount, (a as GitHubRepo).openIssuesCount)
}

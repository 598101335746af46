package com.welrovan.hype.data.network.model

/** Contribution days, oldest first. */
data class GitHubContributionCalendar(
    val days: List<GitHubContributionDay> = emptyList()
) {
    /** The days cut into weeks of seven, one column each. */
    fun getColumns(): List<List<GitHubContributionDay>> = days.chunked(7)
}

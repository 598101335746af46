package com.welrovan.hype.data.network.model

/** What the GitHub card shows of a user, worked out from the user, repositories and events. */
data class GitHubStats(
    val totalStars: Int = 0,
    val totalForks: Int = 0,
    val totalRepos: Int = 0,
    val totalContributions: Int = 0,
    val currentStreak: Int = 0,
    val longestStreak: Int = 0,
    val topRepositories: List<GitHubRepo> = emptyList(),
    val contributionHistory: List<GitHubContributionDay> = emptyList(),
    val recentActivity: List<GitHubActivityItem> = emptyList(),
    val latestReleases: List<GitHubRelease> = emptyList(),
    val trendingRepos: List<GitHubTrendingRepo> = emptyList(),
    val topicsCloud: List<String> = emptyList(),
    val mostActiveRepo: GitHubRepo? = null,
    val topIssueRepos: List<GitHubRepo> = emptyList(),
    val languagesUsed: Map<String, Float> = emptyMap(),
    val contributionCalendar: GitHubContributionCalendar? = null
)

/*
 * Caches one JSON string of repositories for each username, along with its creation time.
 */
package com.welrovan.hype.data.room.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "github_repos_cache")
data class GitHubReposCache(
    @PrimaryKey val username: String,
    val reposJson: String,
    val timestamp: Long = System.currentTimeMillis()
)

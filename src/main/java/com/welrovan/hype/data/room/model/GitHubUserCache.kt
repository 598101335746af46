/*
 * Caches one JSON string of user data for each username, along with its creation time.
 */
package com.welrovan.hype.data.room.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "github_user_cache")
data class GitHubUserCache(
    @PrimaryKey val username: String,
    val userJson: String,
    val timestamp: Long = System.currentTimeMillis()
)

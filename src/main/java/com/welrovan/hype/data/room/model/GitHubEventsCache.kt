/*
 * Caches one JSON string of events for each username, along with the time it was created.
 */
package com.welrovan.hype.data.room.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "github_events_cache")
data class GitHubEventsCache(
    @PrimaryKey val username: String,
    val eventsJson: String,
    val timestamp: Long = System.currentTimeMillis()
)

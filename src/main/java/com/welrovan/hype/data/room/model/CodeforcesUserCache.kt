/*
 * Caches one handle's user data in Room as raw JSON, keyed by handle, with timestamp.
 */
package com.welrovan.hype.data.room.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "codeforces_user_cache")
data class CodeforcesUserCache(
    @PrimaryKey
    val handle: String,
    val userJson: String,
    val timestamp: Long = System.currentTimeMillis()
)

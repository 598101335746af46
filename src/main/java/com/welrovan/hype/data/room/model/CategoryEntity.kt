/*
 * Defines the Room row for the categories table, keyed by name, so two categories can never share
 * a name.
 */
package com.welrovan.hype.data.room.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "categories")
data class CategoryEntity(
    @PrimaryKey
    val name: String,
    val icon: Int = 0,
    val iconKey: String = "other", // Persistent semantic key for the icon
    val isSystem: Boolean = false,
    val sortOrder: Int = 0,
    val createdAt: Long = System.currentTimeMillis()
)

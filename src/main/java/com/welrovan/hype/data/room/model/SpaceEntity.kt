/*
 * Room table spaces, keyed by unique name, with an integer position that defaults to 0.
 */
package com.welrovan.hype.data.room.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "spaces")
data class SpaceEntity(
    @PrimaryKey val name: String,
    val position: Int = 0
)

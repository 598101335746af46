/*
 * Records a per-app icon choice in Room, one row per package name and user serial pair.
 */
package com.welrovan.hype.data.room.model

import androidx.room.Entity

@Entity(
    tableName = "custom_icons",
    primaryKeys = ["packageName", "userSerial"]
)
data class CustomIconEntity(
    val packageName: String,
    val userSerial: Long,
    val iconType: String,
    val iconPackPackage: String? = null,
    val drawableName: String? = null
)

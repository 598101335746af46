/*
 * Room table app_group_items, which lists the apps in a group. The composite key lets a package
 * appear once per user serial within a group, and deleting the group removes its items by cascade.
 * sortOrder is not unique, so rows may tie.
 */
package com.welrovan.hype.data.room.model

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

@Entity(
    tableName = "app_group_items",
    foreignKeys = [ForeignKey(
        entity = AppGroupEntity::class,
        parentColumns = ["id"],
        childColumns = ["groupId"],
        onDelete = ForeignKey.CASCADE
    )],
    primaryKeys = ["groupId", "packageName", "userSerial"],
    indices = [Index("groupId"), Index("packageName", "userSerial")]
)
data class AppGroupItemEntity(
    val groupId: Long,
    val packageName: String,
    val userSerial: Long = 0,
    val activityName: String? = null,
    val sortOrder: Int = 0,
    val addedAt: Long = System.currentTimeMillis()
)

/*
 * Query result pairing all of a group item's columns with a groupId column read alongside them.
 */
package com.welrovan.hype.data.room.dao

import androidx.room.ColumnInfo
import androidx.room.Embedded

import com.welrovan.hype.data.room.model.AppGroupItemEntity

data class AppGroupItemWithGroupId(
    @Embedded val item: AppGroupItemEntity,
    @ColumnInfo(name = "groupId") val groupId: Long
)

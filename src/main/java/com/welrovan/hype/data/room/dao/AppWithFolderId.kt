package com.welrovan.hype.data.room.dao

import androidx.room.ColumnInfo
import androidx.room.Embedded
import com.welrovan.hype.data.room.model.AppEntity

// Query result row: an app together with the id of the folder it belongs to
data class AppWithFolderId(
    @Embedded val app: AppEntity,
    @ColumnInfo(name = "folderId") val folderId: Long
)

/*
 * Query result combining all AppEntity columns with an extra non-null categoryName column.
 */
package com.welrovan.hype.data.room.dao

import androidx.room.ColumnInfo
import androidx.room.Embedded

import com.welrovan.hype.data.room.model.AppEntity

data class AppWithCategoryName(
    @Embedded val app: AppEntity,
    @ColumnInfo(name = "categoryName") val categoryName: String
)

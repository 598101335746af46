package com.welrovan.hype.data.room.model

import androidx.room.Entity
import androidx.room.Index

/** Many-to-many: an app can belong to multiple categories and vice versa. */
@Entity(
    tableName = "app_categories",
    primaryKeys = ["packageName", "userSerial", "categoryName"],
    indices = [Index("categoryName")]
)
/**
 * One row per package, userSerial and category; addedAt is set when the object is built, not when
 * it is stored.
 */
data class AppCategoryEntity(
    val packageName: String,
    val userSerial: Long,
    val categoryName: String,
    val addedAt: Long = System.currentTimeMillis()
)

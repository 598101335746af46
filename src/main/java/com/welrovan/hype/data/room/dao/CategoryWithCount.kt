/*
 * Carries a category's columns together with appCount; toEntity rebuilds a CategoryEntity for
 * writing back, and appCount is dropped because the categories columns do not include it.
 */
package com.welrovan.hype.data.room.dao

import com.welrovan.hype.data.room.model.CategoryEntity

data class CategoryWithCount(
    val name: String,
    val icon: Int,
    val iconKey: String,
    val isSystem: Boolean,
    val sortOrder: Int,
    val createdAt: Long,
    val appCount: Int
) {
    // The icon is left at the entity's default value.
    fun toEntity(): CategoryEntity = CategoryEntity(
        name = name,
        iconKey = iconKey,
        isSystem = isSystem,
        sortOrder = sortOrder,
        createdAt = createdAt
    )
}

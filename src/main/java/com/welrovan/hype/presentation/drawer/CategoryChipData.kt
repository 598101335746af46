/*
 * Immutable value for one category chip; equality, hashCode and copy cover all five fields.
 */
package com.welrovan.hype.presentation.drawer

data class CategoryChipData(
    val key: String,

    val displayName: String,

    val icon: Int,

    val isSystem: Boolean,

    val time: Long
)

/*
 * Immutable row value with ids, label, float size, integer min/max size bounds and displayOrder,
 * compared field by field.
 */
package com.welrovan.hype.presentation.home.pages

data class WidgetListItem(
    val id: Int,
    val appWidgetId: Int,
    val label: String,
    val width: Float,
    val height: Float,
    val minWidth: Int,
    val minHeight: Int,
    val maxWidth: Int,
    val maxHeight: Int,
    val displayOrder: Int
)

/*
 * Flat record of one widget's identity, provider class, position, size limits, stacking order and
 * mode flags, which kotlinx.serialization can encode and decode.
 */
package com.welrovan.hype.data.backup

import kotlinx.serialization.Serializable

/**
 * The generated serializer follows these property names and types, so renaming or retyping one
 * changes the encoded form and can stop earlier encoded data from decoding.
 */
@Serializable
data class WidgetBackup(
    val id: Int,
    val appWidgetId: Int,
    val packageName: String,
    val providerClassName: String,
    val label: String,
    val positionX: Float,
    val positionY: Float,
    val width: Float,
    val height: Float,
    val zIndex: Int,
    val minWidth: Int,
    val minHeight: Int,
    val createdAt: Long,
    val isFocusMode: Boolean,
    val displayOrder: Int,
    val isBasicWidget: Boolean,
    val maxWidth: Int,
    val maxHeight: Int
)

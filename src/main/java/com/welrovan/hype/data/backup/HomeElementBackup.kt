/*
 * Holds one home-screen element's saved fields as a serializable record; pageId falls back to 0
 * when decoded input lacks it.
 */
package com.welrovan.hype.data.backup

import kotlinx.serialization.Serializable

/**
 * Decoding fails when any non-null field without a default is missing, while nullable fields such
 * as appWidgetId accept null.
 */
@Serializable
data class HomeElementBackup(
    val id: Int,
    val elementType: String,
    val appWidgetId: Int?,
    val packageName: String?,
    val providerClassName: String?,
    val label: String,
    val positionX: Float,
    val positionY: Float,
    val width: Float,
    val height: Float,
    val rotation: Float,
    val zIndex: Int,
    val minWidth: Int,
    val minHeight: Int,
    val isLocked: Boolean,
    val customData: String?,
    val createdAt: Long,
    val sceneName: String,
    val pageId: Long = 0L
)

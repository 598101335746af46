package com.welrovan.hype.icon

import android.graphics.drawable.Drawable

/**
 * Information about an icon pack
 */
data class IconPackInfo(
    val packageName: String,
    val label: String,
    val icon: Drawable?
)

package com.welrovan.hype.utility

import com.welrovan.hype.R

/**
 * Icons a category can carry, by the key stored in CategoryEntity.iconKey. The first key
 * ("other", the entity's default) is the default choice.
 */
val CATEGORY_ICON_MAP: Map<String, Int> = linkedMapOf(
    "other" to R.drawable.other,
    "social" to R.drawable.social,
    "music" to R.drawable.music,
    "news" to R.drawable.news,
    "camera" to R.drawable.camera,
    "gallery" to R.drawable.gallery,
    "browser" to R.drawable.browser,
    "message" to R.drawable.message,
    "phone" to R.drawable.phone,
    "calendar" to R.drawable.calendar,
    "wallet" to R.drawable.wallet,
    "dev" to R.drawable.dev,
    "work" to R.drawable.work,
    "play" to R.drawable.play,
    "star" to R.drawable.star,
    "fire" to R.drawable.fire,
)

/** The drawable for an icon key; an unknown key shows the "other" icon. */
fun resolveIcon(iconKey: String?): Int = CATEGORY_ICON_MAP[iconKey] ?: R.drawable.other

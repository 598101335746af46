/*
 * Maps the short icon keys kept with focus quick apps to drawables, in the order the picker shows
 * them.
 */
package com.welrovan.hype.presentation.settings.focus

import com.welrovan.hype.R

object FocusIconOptions {
    val icons = mapOf(
        "phone" to R.drawable.phone,
        "message" to R.drawable.message,
        "camera" to R.drawable.camera,
        "music" to R.drawable.music,
        "browser" to R.drawable.browser,
        "calendar" to R.drawable.calendar,
        "notes" to R.drawable.edit,
        "gallery" to R.drawable.gallery,
        "clock" to R.drawable.clock,
        "map" to R.drawable.location,
        "settings" to R.drawable.settings,
        "wallet" to R.drawable.wallet,
        "home" to R.drawable.home,
        "contact" to R.drawable.contacts,
    )

    /**
     * Any key not in the map gets R.drawable.icon, including the empty string QuickAppRow passes
     * for a null key. Renaming a key therefore sends values already held under the old key to that
     * fallback.
     */
    fun getIcon(id: String): Int {
        return icons[id] ?: R.drawable.icon
    }
}

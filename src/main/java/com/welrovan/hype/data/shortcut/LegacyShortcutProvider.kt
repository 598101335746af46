/*
 * Holds the label, app name, package, activity and optional icon for one legacy shortcut provider.
 */
package com.welrovan.hype.data.shortcut

import android.graphics.drawable.Drawable

data class LegacyShortcutProvider(
    val label: String,
    val appName: String,
    val packageName: String,
    val activityName: String,
    val icon: Drawable?
)

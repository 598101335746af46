/*
 * Groups one app's name and package with its legacy shortcut providers.
 */
package com.welrovan.hype.components.widget

import com.welrovan.hype.data.shortcut.LegacyShortcutProvider

data class LegacyShortcutAppGroup(
    val appName: String,
    val packageName: String,
    val shortcuts: List<LegacyShortcutProvider>
)

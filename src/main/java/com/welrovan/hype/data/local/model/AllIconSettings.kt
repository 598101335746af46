/*
 * Bundles one IconSettings each for pinned, dock and drawer icons, each with its own default.
 */
package com.welrovan.hype.data.local.model

data class AllIconSettings(
    val pinned: IconSettings = IconSettings(),
    val dock: IconSettings = IconSettings(),
    val drawer: IconSettings = IconSettings()
)

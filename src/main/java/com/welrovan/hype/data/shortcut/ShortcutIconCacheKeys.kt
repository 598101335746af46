/*
 * Builds cache keys for shortcut icons. Every key for one shortcut starts with prefix(shortcutId).
 */
package com.welrovan.hype.data.shortcut

object ShortcutIconCacheKeys {
    private const val PREFIX = "legacy_shortcut"

    fun prefix(shortcutId: String): String = "$PREFIX:$shortcutId:"

    /**
     * A null iconUpdatedAt becomes 0, so ("abc", null, "circle", 20) gives
     * "legacy_shortcut:abc:0:circle:20".
     */
    fun key(shortcutId: String, iconUpdatedAt: Long?, shapeId: String, cornerRadiusPercent: Int): String =
        "${prefix(shortcutId)}${iconUpdatedAt ?: 0L}:$shapeId:$cornerRadiusPercent"

    fun legacyPathPrefix(iconPath: String): String = "$PREFIX:$iconPath:"
}

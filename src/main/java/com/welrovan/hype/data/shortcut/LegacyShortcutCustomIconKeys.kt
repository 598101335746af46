/*
 * Builds and parses the keys and file names for custom icons of legacy shortcuts. These are marked
 * by a fixed package prefix and a user serial of 0.
 */
package com.welrovan.hype.data.shortcut

object LegacyShortcutCustomIconKeys {
    const val PACKAGE_PREFIX = "legacy_shortcut:"
    const val ICON_TYPE_ICON_PACK = "icon_pack"
    const val ICON_TYPE_BITMAP_FILE = "bitmap_file"
    const val ICON_DIR_NAME = "shortcut_icons"
    const val USER_SERIAL = 0L

    fun packageName(shortcutId: String): String = "$PACKAGE_PREFIX$shortcutId"

    /**
     * Returns null if the prefix is missing or only blanks follow it. For example,
     * "legacy_shortcut:abc" gives "abc", and "legacy_shortcut:" gives null.
     */
    fun shortcutIdFromPackageName(packageName: String): String? =
        packageName.removePrefix(PACKAGE_PREFIX)
            .takeIf { it != packageName && it.isNotBlank() }

    fun isLegacyShortcutIcon(packageName: String, userSerial: Long): Boolean =
        userSerial == USER_SERIAL && packageName.startsWith(PACKAGE_PREFIX)

    fun mapKey(shortcutId: String): String = "${packageName(shortcutId)}:$USER_SERIAL"

    fun bitmapFileName(shortcutId: String, timestamp: Long): String {
        // Any character other than a letter, digit, '-', '_' or '.' becomes '_', so "a/b c"
        // becomes "a_b_c".
        val safeId = shortcutId.map { char ->
            if (char.isLetterOrDigit() || char == '-' || char == '_' || char == '.') char else '_'
        }.joinToString("")
        return "legacy_shortcut_custom_${safeId}_$timestamp.png"
    }
}

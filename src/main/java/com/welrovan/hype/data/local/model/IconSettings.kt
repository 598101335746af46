/*
 * Groups the icon appearance options (size, scale, corner radius, shape, theming colours,
 * animation, badge and icon pack) into one immutable value. Every field has a default, so
 * IconSettings() is complete and edits go through copy.
 */
package com.welrovan.hype.data.local.model

data class IconSettings(
    val iconSizeDp: Int = 50,
    val iconScale: Float = 1.0f,
    val cornerRadiusPercent: Int = 35,
    val shape: IconShape = IconShape.DEFAULT,
    val enforceShape: Boolean = false,
    
    // Theming & Style
    val themedIconPreset: ThemedIconPreset = ThemedIconPreset.DISABLED,
    val forceThemed: Boolean = false,
    val customForegroundColor: Int = DEFAULT_CUSTOM_FG,
    val customBackgroundColor: Int = DEFAULT_CUSTOM_BG,
    
    // Animation
    val animateShape: Boolean = false,
    
    // Badges
    val badgeStyle: BadgeStyle = BadgeStyle.NONE,
    val badgeColor: Int = DEFAULT_BADGE_COLOR,
    val badgeUseThemeColor: Boolean = true,
    
    // Icon pack
    val selectedIconPack: String = "default",
    
    val textColor: Int = 0xFFFFFFFF.toInt()
) {
    /**
     * These hex literals are Long in Kotlin, and toInt() keeps their 32 bits as a negative Int.
     */
    companion object {
        const val DEFAULT_CUSTOM_FG: Int = 0xFFFFFFFF.toInt()
        const val DEFAULT_CUSTOM_BG: Int = 0xFF1E1E1E.toInt()
        const val DEFAULT_BADGE_COLOR: Int = 0xFFFF0000.toInt()
    }
}

/*
 * Lists the selectable icon shapes, each with a numeric id, a flag marking it Pro-only and a
 * display label. fromId turns an id back into a shape. Because the ids have gaps, the lookup
 * searches the entries rather than indexing by ordinal.
 */
package com.welrovan.hype.data.local.model

enum class IconShape(
    val id: Int, 
    val isProOnly: Boolean = false,
    val displayName: String = ""
) {
    /**
     * Ids 6 to 8 and 11 are unused, so ordinal and id differ from PEBBLE onward (ordinal 6, id 9),
     * and only id matches what fromId expects.
     */
    DEFAULT(0, isProOnly = false, displayName = "Default"),
    CIRCLE(1, isProOnly = false, displayName = "Circle"),
    SQUARE(2, isProOnly = false, displayName = "Square"),
    ROUNDED_SQUARE(3, isProOnly = false, displayName = "Rounded"),
    SQUIRCLE(4, isProOnly = false, displayName = "Squircle"),
    TEARDROP(5, isProOnly = false, displayName = "Teardrop"),
    PEBBLE(9, isProOnly = false, displayName = "Pebble"),
    PLATFORM_DEFAULT(10, isProOnly = false, displayName = "System"),
    
    // Material 3 shapes (all Pro)
    M3_PENTAGON(12, isProOnly = true, displayName = "Pentagon"),
    M3_GEM(13, isProOnly = true, displayName = "Gem"),
    M3_SUNNY(14, isProOnly = true, displayName = "Sunny"),
    M3_VERY_SUNNY(15, isProOnly = true, displayName = "Very Sunny"),
    M3_COOKIE_4(16, isProOnly = true, displayName = "Cookie 4"),
    M3_COOKIE_6(17, isProOnly = true, displayName = "Cookie 6"),
    M3_COOKIE_7(18, isProOnly = true, displayName = "Cookie 7"),
    M3_COOKIE_9(19, isProOnly = true, displayName = "Cookie 9"),
    M3_COOKIE_12(20, isProOnly = true, displayName = "Cookie 12"),
    M3_CLOVER_4(21, isProOnly = true, displayName = "4-Leaf Clover"),
    M3_CLOVER_8(22, isProOnly = true, displayName = "8-Leaf Clover"),
    M3_BURST(23, isProOnly = true, displayName = "Burst"),
    M3_SOFT_BURST(24, isProOnly = true, displayName = "Soft Burst"),
    M3_FLOWER(25, isProOnly = true, displayName = "Flower"),
    M3_PUFFY(26, isProOnly = true, displayName = "Puffy");

    companion object {
        fun fromId(id: Int): IconShape {
            // A linear scan over the entries. An unknown id, such as 7, falls back to DEFAULT
            // instead of throwing.
            return entries.find { it.id == id } ?: DEFAULT
        }
    }
}

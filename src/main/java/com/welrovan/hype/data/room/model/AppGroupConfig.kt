/*
 * Holds one app group's display settings and turns them into a JSON string and back. toJson writes
 * all fifteen fields under keys equal to their property names; fromJson reads the same keys and
 * uses the constructor defaults for any key that is missing. If the text cannot be parsed at all,
 * fromJson returns an all-default config. The companion constants name the intended values for
 * backgroundType and alignment, but neither method checks a value against them.
 */
package com.welrovan.hype.data.room.model

import org.json.JSONObject

/**
 * Configuration for an app group's layout and appearance.
 */
data class AppGroupConfig(
    // Background
    val backgroundType: String = BG_NONE,
    val backgroundColor: Long = 0xFF000000,
    val backgroundOpacity: Float = 0.7f,
    val backgroundCornerRadius: Float = 12f,

    // Appearance
    val iconScale: Float = 1.0f,
    val showLabel: Boolean = true,
    val labelScale: Float = 1.0f,
    val showGroupOnInteraction: Boolean = false,

    val alignment: String = ALIGN_LEFT,
    val showIcon: Boolean = true,
    val listGap: Float = 4f,

    val columns: Int = 3,
    val gridGap: Float = 4f,

    val radius: Float = 80f,
    val spacing: Float = 0f
) {
    fun toJson(): String {
        return JSONObject().apply {
            put("backgroundType", backgroundType)
            // Kept as a Long because the default 0xFF000000 equals 4278190080, which is above the
            // signed Int maximum; optLong reads it back unchanged.
            put("backgroundColor", backgroundColor)
            // Floats are widened to Double to match optDouble on the read side; for example 0.7f
            // is written as about 0.699999988, and toFloat in fromJson returns exactly 0.7f.
            put("backgroundOpacity", backgroundOpacity.toDouble())
            put("backgroundCornerRadius", backgroundCornerRadius.toDouble())
            put("iconScale", iconScale.toDouble())
            put("showLabel", showLabel)
            put("labelScale", labelScale.toDouble())
            put("showGroupOnInteraction", showGroupOnInteraction)
            put("alignment", alignment)
            put("showIcon", showIcon)
            put("listGap", listGap.toDouble())
            put("columns", columns)
            put("gridGap", gridGap.toDouble())
            put("radius", radius.toDouble())
            put("spacing", spacing.toDouble())
        }.toString()
    }

    /**
     * These strings are stored as they are in backgroundType and alignment, so renaming one would
     * make configs already saved with the old string stop matching it.
     */
    companion object {
        const val BG_NONE = "none"
        const val BG_COLOR = "color"
        const val BG_BLUR = "blur"
        const val BG_FROSTED = "frosted"

        const val ALIGN_LEFT = "left"
        const val ALIGN_CENTER = "center"
        const val ALIGN_RIGHT = "right"

        /**
         * Each opt call falls back to its given default when the key is absent, so fromJson("{}")
         * equals AppGroupConfig(). Values are not range-checked, so a stored columns of 0 or a
         * negative radius passes through as it is.
         */
        fun fromJson(json: String): AppGroupConfig {
            return try {
                JSONObject(json).let { obj ->
                    AppGroupConfig(
                        backgroundType = obj.optString("backgroundType", BG_NONE),
                        backgroundColor = obj.optLong("backgroundColor", 0xFF000000),
                        backgroundOpacity = obj.optDouble("backgroundOpacity", 0.7).toFloat(),
                        backgroundCornerRadius = obj.optDouble("backgroundCornerRadius", 12.0).toFloat(),
                        iconScale = obj.optDouble("iconScale", 1.0).toFloat(),
                        showLabel = obj.optBoolean("showLabel", true),
                        labelScale = obj.optDouble("labelScale", 1.0).toFloat(),
                        showGroupOnInteraction = obj.optBoolean("showGroupOnInteraction", false),
                        alignment = obj.optString("alignment", ALIGN_LEFT),
                        showIcon = obj.optBoolean("showIcon", true),
                        listGap = obj.optDouble("listGap", 4.0).toFloat(),
                        columns = obj.optInt("columns", 3),
                        gridGap = obj.optDouble("gridGap", 4.0).toFloat(),
                        radius = obj.optDouble("radius", 80.0).toFloat(),
                        spacing = obj.optDouble("spacing", 0.0).toFloat()
                    )
                }
            } catch (_: Exception) {
                // Any exception, including JSONException from malformed or empty text, gives a
                // full default config rather than a partial one.
                AppGroupConfig()
            }
        }
    }
}

package com.welrovan.hype.data.local.model

/**
 * Defines how the app drawer sorts/displays its applications.
 *
 * Values outside [ALL] are treated as the default.
 */
object DrawerAppOrder {
    const val ALPHABETICAL = "alphabetical"
    const val MOST_USED = "most_used"
    const val RANDOM = "random"
    const val CUSTOM = "custom"

    val ALL = listOf(ALPHABETICAL, MOST_USED, RANDOM, CUSTOM)

    /**
     * Null is never in ALL, so `!!` cannot throw; null or unknown values give ALPHABETICAL.
     */
    fun sanitize(value: String?): String = if (value in ALL) value!! else ALPHABETICAL
}

/*
 * Maps average daily usage to one of eight ranked categories. Each category pairs a title and a
 * description string resource with an emoji icon.
 */
package com.welrovan.hype.presentation.wrapped.screens

import com.welrovan.hype.R

enum class UserCategory(
    val titleRes: Int,
    val descriptionRes: Int,
    val icon: String,
) {
    TOUCH_GRASS_CEO(R.string.cat_ghost_title, R.string.cat_ghost_desc, "🌱"),
    NPC_ENERGY(R.string.cat_npc_title, R.string.cat_npc_desc, "😐"),
    PART_TIME_HUMAN(R.string.cat_casual_title, R.string.cat_casual_desc, "👀"),
    DOOMSCROLLER_PRO(R.string.cat_scroller_title, R.string.cat_scroller_desc, "🤳"),
    CHRONICALLY_ONLINE(R.string.cat_chronically_title, R.string.cat_chronically_desc, "💉"),
    RETINA_FRYER(R.string.cat_fried_title, R.string.cat_fried_desc, "😵‍💫"),
    ONE_WITH_THE_GRID(R.string.cat_cyborg_title, R.string.cat_cyborg_desc, "🦾"),
    SERVER_ROOM_HEATER(R.string.cat_god_title, R.string.cat_god_desc, "🔥"),
    ;

    companion object {
        fun fromUsage(avgMs: Long) : UserCategory {
            // Integer division drops the remainder, so 5 h 59 min counts as 5 hours and gives
            // DOOMSCROLLER_PRO. Branches are checked in ascending order and the first match wins.
            // Values under one hour, negatives included, give TOUCH_GRASS_CEO, and 12 hours or
            // more give SERVER_ROOM_HEATER.
            val hours = avgMs / 3600000
            return when {
                hours < 1L -> TOUCH_GRASS_CEO
                hours < 2L -> NPC_ENERGY
                hours < 4L -> PART_TIME_HUMAN
                hours < 6L -> DOOMSCROLLER_PRO
                hours < 8L -> CHRONICALLY_ONLINE
                hours < 10L -> RETINA_FRYER
                hours < 12L -> ONE_WITH_THE_GRID
                else -> SERVER_ROOM_HEATER
            }
        }
    }
}

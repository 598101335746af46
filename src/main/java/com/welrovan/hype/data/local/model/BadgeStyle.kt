/*
 * Badge display styles, each keyed by an integer id.
 */
package com.welrovan.hype.data.local.model

enum class BadgeStyle(val id: Int) {
    NONE(0),
    DOT(1),
    COUNT(2);

    companion object {
        /**
         * Returns the style whose id matches; unknown ids such as 5 fall back to NONE.
         */
        fun fromId(id: Int): BadgeStyle = entries.find { it.id == id } ?: NONE
    }
}

package com.welrovan.hype.components.help

/**
 * One question of the help screen with its answer; ids below 100 are FAQs, the rest tips.
 */
data class FAQItem(
    val id: Int,
    val question: String,
    val answer: String,
    val iconRes: Int,
)

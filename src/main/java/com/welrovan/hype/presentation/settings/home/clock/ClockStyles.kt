/*
 * Holds the ordered list of clock styles offered for selection, each a key paired with a name
 * resource.
 */
package com.welrovan.hype.presentation.settings.home.clock

import com.welrovan.hype.R

/**
 * List order is the order used for display. Keys are all distinct but names are not: style3
 * through style16 all share the pill name, so only the key tells them apart. style11 to style16
 * come first, ahead of basic and digital.
 */
val clockStyles = listOf(
    ClockStyleItem("style11", R.string.clock_style_pill),
    ClockStyleItem("style12", R.string.clock_style_pill),
    ClockStyleItem("style13", R.string.clock_style_pill),
    ClockStyleItem("style14", R.string.clock_style_pill),
    ClockStyleItem("style15", R.string.clock_style_pill),
    ClockStyleItem("style16", R.string.clock_style_pill),

    ClockStyleItem("basic", R.string.clock_style_basic),
    ClockStyleItem("digital", R.string.clock_style_digital),
    ClockStyleItem("style1", R.string.clock_style_big_card),
    ClockStyleItem("style2", R.string.clock_style_small_card),
    ClockStyleItem("style3", R.string.clock_style_pill),
    ClockStyleItem("style4", R.string.clock_style_pill),
    ClockStyleItem("style5", R.string.clock_style_pill),
    ClockStyleItem("style6", R.string.clock_style_pill),
    ClockStyleItem("style7", R.string.clock_style_pill),
    ClockStyleItem("style8", R.string.clock_style_pill),
    ClockStyleItem("style9", R.string.clock_style_pill),
    ClockStyleItem("style10", R.string.clock_style_pill)

)

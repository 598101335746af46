/*
 * Holds one roadmap entry: text, icon resource and its status.
 */
package com.welrovan.hype.presentation.settings.roadmap

data class RoadmapItem(
    val title: String,
    val description: String,
    val iconRes: Int,
    val status: RoadmapStatus
)

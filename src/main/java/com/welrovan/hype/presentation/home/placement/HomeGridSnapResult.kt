/*
 * Holds counts, a scene name, a list of home element entities and an alreadyRunning flag that
 * defaults to false, as one immutable value.
 */
package com.welrovan.hype.presentation.home.placement

import com.welrovan.hype.data.room.model.HomeElementEntity

data class HomeGridSnapResult(
    val sceneName: String,
    val totalCount: Int,
    val snappedCount: Int,
    val lockedSkippedCount: Int,
    val noSpaceSkippedCount: Int,
    val alreadyAlignedCount: Int,
    val updatedElements: List<HomeElementEntity>,
    val alreadyRunning: Boolean = false
)

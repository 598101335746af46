/*
 * Pairs an app entity with a position and size given as floats.
 */
package com.welrovan.hype.presentation.home.placement

import com.welrovan.hype.data.room.model.AppEntity

data class AppPlacement(
    val app: AppEntity,
    val positionX: Float,
    val positionY: Float,
    val width: Float,
    val height: Float
)

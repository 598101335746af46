package com.welrovan.hype.components.home

/**
 * Mutable state of a single bubble.
 */
data class BubbleState(
    var posX: Float = 0f,
    var posY: Float = 0f,
    var deltaX: Float = 0f,
    var deltaY: Float = 0f,
    var radius: Float = 0f,
    var lifetime: Float = 0f,
    var maxLifetime: Float = 0f,
)

package com.welrovan.hype.icon

import unnamed.c24
import unnamed.vy0

/**
 * A polygon vertex: its offset [o] and the rounding [r] of its corner.
 */
internal data class PNR(
    val o: c24,
    val r: vy0 = vy0.c
)

/*
 * Bundles a list of icon positions with an integer selected index.
 */
package com.welrovan.hype.presentation.home.components.wheels

internal data class PieMenuResult(
    val positions: List<IconPosition>,
    val selectedIndex: Int
)

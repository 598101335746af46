package com.welrovan.hype.presentation.home.elements.folders

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.roundToIntRect

/** Stores the item's window bounds so the long-click callback can report them. */
internal class BoundsUpdater(
    private val boundsDelegate: MutableState<IntRect>,
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(coords: LayoutCoordinates) {
        // Rounds the float window bounds to whole pixels and runs each time the position changes,
        // so the stored value stays current.
        boundsDelegate.value = coords.boundsInWindow().roundToIntRect()
    }
}

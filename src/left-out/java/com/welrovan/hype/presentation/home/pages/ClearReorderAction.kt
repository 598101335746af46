/*
 * Saves the current on-screen widget order through the view model, then turns reordering off, so
 * it can serve as a no-argument drag-stop callback.
 */
package com.welrovan.hype.presentation.home.pages

import androidx.compose.runtime.snapshots.SnapshotStateList
import unnamed.MutableValueState

internal class ClearReorderAction(
    private val viewModel: WidgetListViewModel,
    private val displayedWidgets: SnapshotStateList<WidgetListItem>,
    private val isReordering: MutableValueState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        viewModel.saveWidgetOrder(displayedWidgets.toList())
        isReordering.value = false
    }
}

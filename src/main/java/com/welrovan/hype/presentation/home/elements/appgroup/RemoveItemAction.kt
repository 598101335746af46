/*
 * A no-argument callback that removes its item from the shared edited list; remove drops only the
 * first equal element and does nothing if none matches.
 */
package com.welrovan.hype.presentation.home.elements.appgroup

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.welrovan.hype.data.room.model.AppGroupItemEntity

internal class RemoveItemAction(
    private val editedItems: SnapshotStateList<AppGroupItemEntity>,
    private val item: AppGroupItemEntity,
) : () -> Unit {
    override fun invoke() {
        editedItems.remove(item)
    }
}

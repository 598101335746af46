/*
 * Applies a drag move to the edited list by taking out the element at the source index and
 * reinserting it at the target index.
 */
package com.welrovan.hype.presentation.home.elements.appgroup

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.welrovan.hype.data.room.model.AppGroupItemEntity
import kotlinx.coroutines.CoroutineScope

internal class ReorderMoveSuspend(
    private val editedItems: SnapshotStateList<AppGroupItemEntity>,
) {
    // Moves the dragged item from its old index to its new one.
    suspend fun invoke(scope: CoroutineScope, from: LazyListItemInfo, to: LazyListItemInfo) {
        val item = editedItems[from.index]
        editedItems.removeAt(from.index)
        // Removal shifts later items down first. For example, moving index 1 to 3 in [a,b,c,d]
        // gives [a,c,d,b].
        editedItems.add(to.index, item)
    }
}

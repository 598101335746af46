/*
 * Reorders the observable folder app list during a drag: the item at the source row index is
 * removed and then reinserted at the target row index.
 */
package com.welrovan.hype.presentation.home.elements.folders

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.welrovan.hype.data.room.model.AppEntity

import kotlinx.coroutines.CoroutineScope

internal class FolderReorderCallback(
    private val orderedFolderApps: SnapshotStateList<AppEntity>
) : suspend CoroutineScope.(LazyListItemInfo, LazyListItemInfo) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, from: LazyListItemInfo, to: LazyListItemInfo) {
        val moved = orderedFolderApps[from.index]
        orderedFolderApps.removeAt(from.index)
        // Insertion indexes the already shortened list, so moving 1 to 3 in [A,B,C,D] yields
        // [A,C,D,B].
        orderedFolderApps.add(to.index, moved)
    }
}

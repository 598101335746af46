/*
 * Saves the current order of a folder's apps. It launches an IO coroutine that passes the folder
 * id and the ordered list of package name and user serial pairs to the repository.
 */
package com.welrovan.hype.presentation.home.elements.folders

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.FolderEntity
import com.welrovan.hype.data.room.repository.FolderRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Suppress("UnusedParameter", "FunctionNaming")
internal class ReorderAppsAction(
    private val coroutineScope: CoroutineScope,
    private val folderRepository: FolderRepository,
    private val folder: FolderEntity,
    private val orderedFolderApps: SnapshotStateList<AppEntity>
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch(Dispatchers.IO) {
            // The list is read inside the coroutine, so the saved order is the one present when
            // the coroutine runs, not when invoke was called.
            val orderedPairs = orderedFolderApps.map { it.packageName to it.userSerial }
            folderRepository.reorderApps(folder.id, orderedPairs)
        }
    }
}

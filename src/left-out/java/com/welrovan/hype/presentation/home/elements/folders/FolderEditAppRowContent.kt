package com.welrovan.hype.presentation.home.elements.folders

import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier

import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.FolderEntity
import com.welrovan.hype.data.room.repository.FolderRepository

import kotlinx.coroutines.CoroutineScope

import sh.calvin.reorderable.ReorderableCollectionItemScope

/**
 * Composable content for a single item row in the folder edit lazy list.
 */
@Composable
internal fun ReorderableCollectionItemScope.FolderEditAppRowContent(
    app: AppEntity,
    pinnedIconSetting: IconSettings,
    folder: FolderEntity,
    orderedFolderApps: SnapshotStateList<AppEntity>,
    folderRepository: FolderRepository,
    coroutineScope: CoroutineScope,
    isDragging: Boolean,
) {
    // Arguments are positional in FolderAppRow's order. The move action gets the whole
    // orderedFolderApps list rather than this app, because one drag can shift every row.
    FolderAppRow(
        app,
        pinnedIconSetting,
        isDragging,
        // The row is the drag handle; the new order is handled once dragging stops
        Modifier.draggableHandle(
            onDragStopped = FolderEditMoveAction(coroutineScope, folderRepository, folder, orderedFolderApps)
        ),
        // Only custom folders allow removing an app from the row
        if (folder.isCustom()) FolderEditCustomAction(coroutineScope, folderRepository, folder, app) else null
    )
}

/*
 * Draws one row of the folder edit sheet's lazy list. It takes the item scope and index, reads the
 * app at that index from items, and shows a reorderable tile tied to folderReorderState. The
 * tile's content comes from FolderEditSheetItemAction, which gets the folder, repository,
 * coroutine scope, icon setting and the shared orderedFolderApps list. Change flags for the scope
 * and index let the body be skipped when neither has changed.
 */
package com.welrovan.hype.presentation.home.elements.folders

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.FolderEntity
import com.welrovan.hype.data.room.repository.FolderRepository
import kotlinx.coroutines.CoroutineScope

class FolderEditSheetItemContent(
    private val items: List<Any?>,
    private val folderReorderState: ReorderState,
    private val pinnedIconSetting: IconSettings,
    private val coroutineScope: CoroutineScope,
    private val folderRepository: FolderRepository,
    private val folder: FolderEntity,
    private val orderedFolderApps: SnapshotStateList<AppEntity>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        `$this$items`: LazyItemScope,
        index: Int,
        `$composer`: Composer,
        `$changed`: Int
    ) {
        val `dirty`: Int
        val `dirty$iv`: Int
        // If the caller's flags don't already say whether the scope changed, the composer is
        // asked, and 4 (changed) or 2 (unchanged) is added.
        if (`$changed` and 0b0110 == 0) {
            `dirty$iv` = `$changed` or (if (`$composer`.changed(`$this$items`)) 4 else 2)
        } else {
            `dirty$iv` = `$changed`
        }
        // Index gets the same treatment in bits 4-5, with 32 for changed and 16 for unchanged.
        if (`$changed` and 0b0011_0000 == 0) {
            `dirty` = `dirty$iv` or (if (`$composer`.changed(index)) 32 else 16)
        } else {
            `dirty` = `dirty$iv`
        }
        // The body runs when a tracked argument changed or the composer requires it; otherwise the
        // whole group is skipped.
        if (!(`$composer`.shouldExecute((`dirty` and 0b1001_0011) != 0b1001_0010, `dirty` and 1))) {
            `$composer`.skipToGroupEnd()
            return
        }
        // Index must be inside items, and the entry there must be an AppEntity or the cast throws.
        val app = items[index] as AppEntity
        `$composer`.startReplaceGroup(-1116758555)
        // The key joins package name and user serial, so one package installed for two users gets
        // two distinct tiles.
        ReorderableAppTile(
            `$this$items`,
            folderReorderState,
            "${app.packageName}:${app.userSerial}",
            null,
            false,
            null,
            rememberComposableLambda(
                -912706778,
                true,
                FolderEditSheetItemAction(
                    app,
                    pinnedIconSetting,
                    coroutineScope,
                    folderRepository,
                    folder,
                    orderedFolderApps
                ),
                `$composer`
            ),
            `$composer`,
            `dirty` and 0b1110 or 0x180000
        )
        `$composer`.endReplaceGroup()
    }
}

/*
 * Renders one row of the app-group edit list. It looks up the row's app, builds a remove callback
 * and passes both, with a drag-handle modifier, to AppGroupEditSheetKt.AppGroupItemRow. Removing
 * edits the shared editedItems list.
 */
package com.welrovan.hype.presentation.home.elements.appgroup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.AppGroupItemEntity
import sh.calvin.reorderable.ReorderableCollectionItemScope

internal class AppGroupItemRowContent(
    private val appsMap: Map<String, AppEntity>,
    private val item: AppGroupItemEntity,
    private val pinnedIconSetting: IconSettings,
    private val editedItems: SnapshotStateList<AppGroupItemEntity>,
) {
    @Composable
    operator fun invoke(scope: ReorderableCollectionItemScope, selected: Boolean) {
        // Apps are looked up by "packageName:userSerial".
        val app = appsMap["${item.packageName}:${item.userSerial}"]
        // Keyed on item, so recomposition reuses the same callback until the row shows a different
        // entity.
        val onRemove = remember(item) { RemoveItemAction(editedItems, item) }
        // The drag-handle modifier needs the reorderable scope as receiver, which with(scope)
        // supplies.
        AppGroupEditSheetKt.AppGroupItemRow(
            app,
            item,
            pinnedIconSetting,
            selected,
            with(scope) { Modifier.draggableHandle() },
            onRemove,
        )
    }
}

/*
 * Wraps each lazy-list slot in a reorderable item and draws its row through
 * AppGroupItemRowContent. The list, drag state, app map and edited list are all passed through
 * unchanged.
 */
package com.welrovan.hype.presentation.home.elements.appgroup

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.AppGroupItemEntity
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyListState

class ReorderableItemContent(
    private val items: List<AppGroupItemEntity>,
    private val appGroupReorderState: ReorderableLazyListState,
    private val appsMap: Map<String, AppEntity>,
    private val pinnedIconSetting: IconSettings,
    private val editedItems: SnapshotStateList<AppGroupItemEntity>,
) {
    @Composable
    operator fun invoke(it: LazyItemScope, i: Int) {
        // The index comes from the lazy list and must be within items, or the lookup throws.
        val entity = items[i]
        // The key is built the same way as the appsMap lookup, so two entries with equal package
        // and user serial would share one key.
        it.ReorderableItem(
            appGroupReorderState,
            key = "${entity.packageName}:${entity.userSerial}",
        ) { selected ->
            AppGroupItemRowContent(appsMap, entity, pinnedIconSetting, editedItems)(this, selected)
        }
    }
}

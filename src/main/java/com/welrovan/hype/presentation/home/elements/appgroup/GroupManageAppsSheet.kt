/*
 * Shows a modal bottom sheet where the user can reorder a group's apps by dragging and remove
 * them. GroupManageAppsSheet copies the incoming list into a remembered snapshot state list.
 * renderSheetContent connects that list to a reorderable lazy list whose move callback changes it
 * in place, and buildAppItems adds one ManageAppsRow per entry. Changes stay in the local copy
 * until Done, when onEditsConfirmed passes a snapshot to onSave and then calls onDismiss; in this
 * code, onSave is called only from the Done button.
 */
package com.welrovan.hype.presentation.home.elements.appgroup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import com.welrovan.hype.components.home.phiModalBottomSheet
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.icon.AppIconBasic
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyListState
import sh.calvin.reorderable.rememberReorderableLazyListState

/**
 * Bottom sheet for drag-and-drop reorder and removal of apps in a group.
 * @param canRemove Whether each row shows a remove button.
 * @param onSave Called with the final list before [onDismiss].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GroupManageAppsSheet(
    list: List<AppEntity>,
    pinnedIconSetting: IconSettings,
    canRemove: Boolean = true,
    onSave: (List<AppEntity>) -> Unit,
    onDismiss: () -> Unit,
) {
    // With skipPartiallyExpanded set to true, the sheet opens fully expanded and has no
    // half-height resting state.
    val state = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // remember has no key, so the copy is made once on the first composition. A different list
    // passed in later is ignored while the sheet stays composed, and edits never change the
    // caller's list.
    val editedApps = remember { mutableStateListOf<AppEntity>().apply { addAll(list) } }

    phiModalBottomSheet(
        onDismiss = onDismiss,
        sheetState = state,
        dragHandle = { BottomSheetDefaults.DragHandle() },
        content = { renderSheetContent(editedApps, pinnedIconSetting, canRemove, onSave, onDismiss) },
    )
}

@Composable
private fun renderSheetContent(
    editedApps: SnapshotStateList<AppEntity>,
    pinnedIconSetting: IconSettings,
    canRemove: Boolean,
    onSave: (List<AppEntity>) -> Unit,
    onDismiss: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(stringResource(R.string.tab_apps), style = MaterialTheme.typography.headlineSmall)

        val lazyListState = rememberLazyListState()
        // The move callback removes the item and inserts it at the target index. For [A,B,C]
        // moving from 0 to 2, removing A gives [B,C], and inserting at 2 gives [B,C,A]. The
        // indices line up with editedApps only because the LazyColumn holds nothing but these
        // items.
        val reorderState = rememberReorderableLazyListState(lazyListState) { from, to ->
            val app = editedApps[from.index]
            editedApps.removeAt(from.index)
            editedApps.add(to.index, app)
        }

        // When every app has been removed, only the empty message is shown and the reorderable
        // list is not composed.
        if (editedApps.isEmpty()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .padding(vertical = 18.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    stringResource(R.string.app_group_empty),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        } else {
            // Each row is about 64dp tall; the list grows with its content up to 400dp.
            LazyColumn(
                modifier = Modifier
                    .heightIn(max = minOf((editedApps.size * 64).dp, 400.dp))
                    .clip(RoundedCornerShape(20.dp)),
                state = lazyListState,
                verticalArrangement = Arrangement.spacedBy(3.dp),
            ) {
                // Runs inside the LazyColumn scope, so every row gets the same reorderState that
                // the move callback above updates.
                buildAppItems(editedApps, reorderState, pinnedIconSetting, canRemove)
            }
        }
        // Done is the only path shown that commits the edits.
        Button(
            onClick = { onEditsConfirmed(onSave, editedApps, onDismiss) },
            modifier = Modifier.fillMaxWidth(),
            shape = CircleShape,
        ) {
            Text("Done")
        }
    }
}

/**
 * The key string must be the same in items and ReorderableItem so the reorder library can match
 * the dragged row to its lazy list item. LazyColumn requires distinct keys, so each packageName
 * and userSerial pair must appear only once in the list.
 */
private fun LazyListScope.buildAppItems(
    editedApps: SnapshotStateList<AppEntity>,
    reorderState: ReorderableLazyListState,
    pinnedIconSetting: IconSettings,
    canRemove: Boolean,
) {
    // Each row's remove action calls remove(app), which deletes the first element equal to app.
    // The item then disappears on the next recomposition.
    items(
        editedApps,
        key = { app -> app.packageName + app.userSerial + ":" },
    ) { app ->
        ReorderableItem(reorderState, key = app.packageName + app.userSerial + ":") { isDragging ->
            ManageAppsRow(
                entity = app,
                settings = pinnedIconSetting,
                isDragging = isDragging,
                canRemove = canRemove,
                modifier = Modifier.draggableHandle(),
                onRemove = { editedApps.remove(app) },
            )
        }
    }
}

/**
 * toList hands onSave a separate copy, so later changes to the state list cannot alter what was
 * saved. onSave runs before onDismiss, so the result is delivered before the sheet is told to
 * close.
 */
private fun onEditsConfirmed(
    onSave: (List<AppEntity>) -> Unit,
    editedApps: SnapshotStateList<AppEntity>,
    onDismiss: () -> Unit,
) {
    onSave(editedApps.toList())
    onDismiss()
}

/**
 * One app row in the manage sheet; [modifier] is applied to the drag handle icon.
 */
@Composable
fun ManageAppsRow(
    entity: AppEntity,
    settings: IconSettings,
    isDragging: Boolean,
    canRemove: Boolean,
    modifier: Modifier,
    onRemove: () -> Unit,
) {
    val shape = RoundedCornerShape(4.dp)
    // The row switches to the secondary container colour while it is being dragged. This marks it
    // as the lifted item.
    val bg = if (isDragging) {
        MaterialTheme.colorScheme.secondaryContainer
    } else {
        MaterialTheme.colorScheme.surfaceContainerHighest
    }
    Surface(modifier = Modifier.fillMaxWidth(), shape = shape, color = bg) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon label and the row text both use userName when it is present and fall back
            // to appName otherwise.
            AppIconBasic(
                appPackage = entity.packageName,
                label = entity.userName ?: entity.appName,
                iconSizeDp = 36.dp,
                settings = settings,
                isWork = entity.isWorkProfile,
                isClone = entity.isClonedApp,
            )
            Spacer(modifier = Modifier.width(12.dp))
            // weight(1f) gives the name all the width left over after the icon, spacer and
            // trailing icons. Long names are cut to one line with an ellipsis instead of pushing
            // the buttons off the row.
            Text(
                text = entity.userName ?: entity.appName,
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium,
            )
            // The remove button appears only when canRemove is true. Without it, the row can still
            // be reordered but not removed.
            if (canRemove) {
                IconButton(onClick = onRemove, modifier = Modifier.size(32.dp)) {
                    Icon(Icons.Default.Close, contentDescription = null)
                }
            }
            // The caller's modifier, the draggable handle, is applied only to this icon. A drag
            // can therefore start only from the handle, not from anywhere on the row.
            Icon(
                painterResource(R.drawable.drag_handle),
                contentDescription = "Drag to reorder",
                modifier = modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

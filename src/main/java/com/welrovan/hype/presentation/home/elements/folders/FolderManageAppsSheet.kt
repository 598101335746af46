/*
 * Shows a bottom sheet where the user reorders and removes the apps in one folder. The outer
 * composable copies the incoming list into a snapshot state list, and the content function edits
 * that list so the rows update at once. Repository writes run on the IO dispatcher through the
 * composition's coroutine scope. A new order is saved only when a drag stops, by sending the whole
 * current list. A removal deletes the app in the repository and drops it from the local list at
 * the same time.
 */
package com.welrovan.hype.presentation.home.elements.folders

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import com.welrovan.hype.components.home.phiModalBottomSheet
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.FolderEntity
import com.welrovan.hype.data.room.repository.FolderRepository
import com.welrovan.hype.presentation.home.elements.appgroup.ManageAppsRow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyListState

/**
 * Modal bottom sheet for managing apps inside a folder.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FolderManageAppsSheet(
  entity: FolderEntity,
  list: List<AppEntity>,
  settings: IconSettings,
  repository: FolderRepository,
  onDismiss: () -> Unit,
) {
  // With skipPartiallyExpanded set, the sheet opens fully expanded and has no half-height stop.
  val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
  // Jobs launched in this scope are cancelled when this composable leaves composition.
  val scope = rememberCoroutineScope()
  // Keyed on list, so a new list instance from the caller discards local edits, while
  // recompositions with the same instance keep the edited order.
  val editedApps = remember(list) { mutableStateListOf<AppEntity>().also { it.addAll(list) } }

  phiModalBottomSheet(
    onDismiss = onDismiss,
    sheetState = sheetState,
    dragHandle = { BottomSheetDefaults.DragHandle() },
  ) {
    renderFolderAppsContent(editedApps, settings, entity, scope, repository, onDismiss)
  }
}

@Composable
private fun ColumnScope.renderFolderAppsContent(
  list: SnapshotStateList<AppEntity>,
  settings: IconSettings,
  entity: FolderEntity,
  scope: CoroutineScope,
  repository: FolderRepository,
  onDismiss: () -> Unit,
) {
  Column(
    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(bottom = 24.dp),
    verticalArrangement = Arrangement.spacedBy(16.dp),
  ) {
    Text(stringResource(R.string.manage_apps), style = MaterialTheme.typography.headlineSmall)

    val lazyState = rememberLazyListState()
    // The move only changes the local list. For example, moving from 0 to 2 in [A, B, C] removes A
    // to give [B, C], then inserts it at 2 to give [B, C, A].
    val reorderableState =
      rememberReorderableLazyListState(lazyState) { from, to ->
        list.add(to.index, list.removeAt(from.index))
      }

    // An empty folder shows a placeholder message instead of an empty lazy list.
    if (list.isEmpty()) {
      Box(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).padding(vertical = 18.dp),
        contentAlignment = Alignment.Center,
      ) {
        Text(
          stringResource(R.string.no_apps_in_this_folder),
          color = MaterialTheme.colorScheme.onSurfaceVariant,
          style = MaterialTheme.typography.bodySmall,
        )
      }
    } else {
      // The height grows by 64dp per app. For example, 3 apps allow 192dp, while 7 apps would need
      // 448dp and are capped at 400dp.
      LazyColumn(
        modifier =
          Modifier.heightIn(max = (list.size * 64).dp.coerceAtMost(400.dp)) // Max height 400dp
            .clip(RoundedCornerShape(20.dp)),
        state = lazyState,
        verticalArrangement = Arrangement.spacedBy(3.dp),
      ) {
        // Keys combine package name and user serial, so the same app in two user profiles gets two
        // separate rows. Lazy list keys must be unique.
        items(
          count = list.size,
          key = { index ->
            val item = list[index]
            "${item.packageName}:${item.userSerial}"
          },
        ) { index ->
          val item = list[index]
          // This key must match the LazyColumn key so the reorder state can track the dragged row.
          ReorderableItem(
            reorderableState,
            key = "${item.packageName}:${item.userSerial}",
          ) { isDragging ->
            ManageAppsRow(
              item,
              settings,
              isDragging,
              entity.isCustom,
              Modifier.draggableHandle(
                onDragStopped = {
                  // Persist the new order once dragging ends
                  scope.launch(Dispatchers.IO) {
                    // Sends every app in its current order, not just the moved one, so the
                    // repository receives the complete sequence.
                    repository.reorderApps(
                      entity.id,
                      list.map { it.packageName to it.userSerial },
                    )
                  }
                },
              ),
              {
                // The delete is launched in the background, and the row leaves the local list
                // right away without waiting for it.
                scope.launch(Dispatchers.IO) {
                  repository.removeAppFromFolder(entity.id, item.packageName, item.userSerial)
                }
                list.remove(item)
              },
            )
          }
        }
      }
    }

    // Done only dismisses the sheet, because edits are already written as they happen.
    Button(onClick = onDismiss, modifier = Modifier.fillMaxWidth(), shape = CircleShape) {
      Text(stringResource(R.string.done))
    }
  }
}

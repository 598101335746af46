/*
 * Keeps a selection list and a search query as local state. The query filters and sorts the shown
 * rows, while the selection lives apart from them, so picks survive any change of search. Each row
 * toggles its app in the selection, and the confirm button passes a copy of the selection to
 * onConfirm; closing the sheet goes only through onDismiss. Callers can preseed picks and replace
 * the button's content.
 */
package com.welrovan.hype.presentation.home.elements.appplacement

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.welrovan.hype.components.home.phiModalBottomSheet
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.icon.AppIconBasic

/**
 * Sheet for picking several apps: a search field, one row per app with a check mark, and a
 * confirm button that hands over the selection in the order it was made. Apps are matched by
 * package and user serial, so the same app in two profiles counts twice.
 */
@Composable
fun HomeAppSelectorSheet(
    apps: List<AppEntity>,
    iconSettings: IconSettings,
    onConfirm: (List<AppEntity>) -> Unit,
    onDismiss: () -> Unit,
    initiallySelected: List<AppEntity> = emptyList(),
    confirmContent: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = { AddToHomeButton() },
) {
    // The selection is seeded from initiallySelected only on first composition; later changes to
    // that argument are not picked up.
    val selected = remember { mutableStateListOf<AppEntity>().apply { addAll(initiallySelected) } }
    var query by remember { mutableStateOf("") }
    // The trimmed query is matched case-insensitively anywhere in appName, so " cal " finds "My
    // Calendar". A blank query shows every app, and the result is always sorted by lowercased
    // name.
    val shown = remember(apps, query) {
        apps.filter { query.isBlank() || it.appName.contains(query.trim(), ignoreCase = true) }
            .sortedBy { it.appName.lowercase() }
    }
    phiModalBottomSheet(
        onDismiss = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        dragHandle = { SheetDragHandle() },
    ) {
        Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(bottom = 16.dp)) {
            OutlinedTextField(
                value = query,
                onValueChange = { query = it },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                label = { SearchAppsLabel() },
                leadingIcon = { SearchIcon() },
                trailingIcon = { if (query.isNotEmpty()) IconButton(onClick = { query = "" }) { CloseIcon() } },
            )
            LazyColumn(
                modifier = Modifier.fillMaxWidth().heightIn(max = 420.dp).padding(vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(3.dp),
            ) {
                // Rows are keyed by package and user serial, so each such pair must occur at most
                // once in apps, since LazyColumn rejects duplicate keys.
                items(shown, key = { "${it.packageName}:${it.userSerial}" }) { app ->
                    val isSelected = selected.any { it.packageName == app.packageName && it.userSerial == app.userSerial }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(4.dp))
                            .background(MaterialTheme.colorScheme.surfaceContainer)
                            .clickable {
                                // Removal matches on package and user serial rather than object
                                // equality, so a preseeded entry is removed even if it is a
                                // different AppEntity instance. Adding appends to the end, which
                                // keeps the pick order handed to onConfirm.
                                if (isSelected) {
                                    selected.removeAll { it.packageName == app.packageName && it.userSerial == app.userSerial }
                                } else {
                                    selected.add(app)
                                }
                            }
                            .padding(horizontal = 16.dp, vertical = 10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        AppIconBasic(app.packageName, app.appName, 36.dp)
                        Spacer(Modifier.width(12.dp))
                        Text(app.appName, Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
                        if (isSelected) SelectedCheckmark() else UnselectedCircle()
                    }
                }
            }
            // onConfirm receives a snapshot copy, so later toggles don't change a list already
            // handed over. The button stays enabled with nothing selected when the sheet started
            // with a selection, so unticking two preseeded apps and confirming passes an empty
            // list.
            Button(
                onClick = { onConfirm(selected.toList()) },
                enabled = selected.isNotEmpty() || initiallySelected.isNotEmpty(),
                modifier = Modifier.fillMaxWidth(),
                content = confirmContent,
            )
        }
    }
}

/*
 * Renders the page editor that appears while isEditingPages is true, reading the page list and
 * dialog state from PagesViewModel as Compose state. Card taps go to the caller's onSelectPage.
 * Delete requests, enable toggles and reorders go to the view model, while a rename is held in a
 * local pageToRename until its dialog confirms. PageCardsGrid keeps its own copy of the list
 * during a drag and hands the whole new order to the view model once, when the drag stops. Adding
 * a page first asks checkAddPageAllowed, then calls addPage with a type string and a numbered
 * default name, and the helpers at the end map a page's builtin key or type to an icon and a
 * label.
 */
package com.welrovan.hype.presentation.home.pages

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import com.welrovan.hype.components.premium.PremiumDialog
import com.welrovan.hype.data.room.model.PageEntity
import org.koin.compose.viewmodel.koinViewModel
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyGridState

/**
 * Full-screen page overview: a reorderable grid of page cards with rename, delete and
 * enable toggles, buttons to add pages, and the rename, upgrade and delete dialogs.
 */
@Composable
fun PageOverviewMode(
    isEditingPages: Boolean,
    selectedPageId: Long?,
    onCancelEditPages: () -> Unit,
    onSelectPage: (PageEntity) -> Unit,
    onUpgrade: () -> Unit = {},
    pagesViewModel: PagesViewModel = koinViewModel(),
) {
    // Both flows are collected as Compose state, so each new page list or UI state emitted
    // recomposes the overview and the dialogs below.
    val pages by pagesViewModel.pages.collectAsState()
    val uiState by pagesViewModel.uiState.collectAsState()
    // The rename target lives only in this composition, not in the view model. While it is
    // non-null the rename dialog is shown, and both dismiss and confirm set it back to null.
    var pageToRename by remember { mutableStateOf<PageEntity?>(null) }

    // Enabled only while the overview is showing, so the system back gesture closes the overview.
    // When the overview is hidden, back passes through to other handlers.
    BackHandler(enabled = isEditingPages) { onCancelEditPages() }

    // The overview enters from a slight zoom, 1.06 down to 1, on a spring, and leaves by growing
    // to 1.04 while fading out. Only this block is animated; the dialogs further down are composed
    // outside it and are not tied to its visibility.
    AnimatedVisibility(
        visible = isEditingPages,
        enter = fadeIn() + scaleIn(
            animationSpec = spring(dampingRatio = 0.8f, stiffness = 300f),
            initialScale = 1.06f
        ),
        exit = fadeOut() + scaleOut(targetScale = 1.04f),
    ) {
        // Fills the screen with the theme background and pads for the status and navigation bars,
        // so the header and buttons stay inside the visible area.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .statusBarsPadding()
                .navigationBarsPadding()
        ) {
            Column(modifier = Modifier.fillMaxSize()) {
                // Header
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 16.dp, end = 8.dp, bottom = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) lets the title take the remaining width, pushing the close button
                    // to the end of the row.
                    Text(
                        text = stringResource(R.string.edit_pages),
                        modifier = Modifier.weight(1f),
                        color = MaterialTheme.colorScheme.onBackground,
                        style = MaterialTheme.typography.titleLarge,
                    )
                    // The close button calls the same callback as the back handler, so both exits
                    // behave the same.
                    IconButton(onClick = onCancelEditPages) {
                        Icon(painterResource(R.drawable.close), contentDescription = null)
                    }
                }
                // Tells the user that reordering starts with a long press, matching the
                // longPressDraggableHandle set on each card.
                Text(
                    text = stringResource(R.string.hold_to_rearrange_pages),
                    modifier = Modifier.padding(start = 24.dp, end = 24.dp, bottom = 8.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )

                // Weight 1 gives the grid all the height between the header texts and the add-page
                // section, so the add buttons stay at the bottom while the grid scrolls. Rename
                // only records the page locally; delete, toggle and reorder go to the view model.
                PageCardsGrid(
                    pages = pages,
                    selectedPageId = selectedPageId,
                    onSelectPage = onSelectPage,
                    onDelete = { pagesViewModel.requestDeletePage(it) },
                    onRename = { pageToRename = it },
                    onToggleEnabled = { pagesViewModel.toggleEnabled(it) },
                    onReorder = { pagesViewModel.reorder(it) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                )

                // The add-page section sits below the grid, outside its scrolling area.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp, vertical = 16.dp)
                ) {
                    Text(
                        text = stringResource(R.string.add_page),
                        color = MaterialTheme.colorScheme.onBackground,
                        style = MaterialTheme.typography.titleLarge,
                    )
                    Spacer(Modifier.height(16.dp))
                    // Two equal-width buttons, each creating a different page type, and both run
                    // the same allowance check first. When checkAddPageAllowed returns false, the
                    // click adds nothing.
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        OutlinedButton(
                            onClick = {
                                if (pagesViewModel.checkAddPageAllowed()) {
                                    // Default names are numbered after the custom (non-builtin) pages
                                    val number = pages.count { !it.isBuiltin } + 1
                                    // Example: with two custom pages already present, the new page
                                    // is named Widgets 3. The type string widget_list is the same
                                    // one iconRes and typeLabel test for.
                                    pagesViewModel.addPage("widget_list", "Widgets $number")
                                }
                            },
                            modifier = Modifier
                                .weight(1f)
                                .height(48.dp),
                        ) {
                            Text(stringResource(R.string.page_type_widget_list))
                        }
                        Button(
                            onClick = {
                                if (pagesViewModel.checkAddPageAllowed()) {
                                    // The count covers custom pages of both types, so numbering is
                                    // shared. After adding Widgets 1, the next freeform page
                                    // becomes Page 2, not Page 1.
                                    val number = pages.count { !it.isBuiltin } + 1
                                    // The type string freeform gets the generic shape icon from
                                    // iconRes and the freeform label from typeLabel.
                                    pagesViewModel.addPage("freeform", "Page $number")
                                }
                            },
                            modifier = Modifier
                                .weight(1f)
                                .height(48.dp),
                        ) {
                            Text(stringResource(R.string.page_type_freeform))
                        }
                    }
                }
            }
        }
    }

    // Dialogs
    pageToRename?.let { page ->
        RenamePageDialog(page, onDismiss = { pageToRename = null }) { newName ->
            pagesViewModel.rename(page, newName); pageToRename = null
        }
    }
    // The upgrade dialog is driven by the view model flag. Choosing upgrade clears the flag before
    // calling the caller's onUpgrade, so the dialog is gone when the user comes back.
    if (uiState.showProUpgradeDialog) {
        PremiumDialog(
            onDismiss = { pagesViewModel.showProUpgradeDialog(false) },
            onUpgrade = { pagesViewModel.showProUpgradeDialog(false); onUpgrade() }
        )
    }
    // Deleting takes two steps. A card's delete button only calls requestDeletePage, and this
    // dialog is shown while uiState.pendingDeletePage is non-null. confirmDeletePage and
    // dismissDeletePage are the only ways out, and the page's name is inserted into the message.
    uiState.pendingDeletePage?.let { page ->
        AlertDialog(
            onDismissRequest = { pagesViewModel.dismissDeletePage() },
            title = { Text(stringResource(R.string.folder_delete)) },
            text = { Text(stringResource(R.string.delete_page_message, page.name)) },
            confirmButton = { Button(onClick = { pagesViewModel.confirmDeletePage() }) { Text(stringResource(R.string.folder_delete)) } },
            dismissButton = { TextButton(onClick = { pagesViewModel.dismissDeletePage() }) { Text(stringResource(R.string.cancel)) } }
        )
    }
}

/** Grid of page cards with stable keys and drag-and-drop reordering. */
@Composable
private fun PageCardsGrid(
    pages: List<PageEntity>,
    selectedPageId: Long?,
    onSelectPage: (PageEntity) -> Unit,
    onDelete: (PageEntity) -> Unit,
    onRename: (PageEntity) -> Unit,
    onToggleEnabled: (PageEntity) -> Unit,
    onReorder: (List<PageEntity>) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The same grid state drives the lazy grid, the reorder state and the auto-scroll effect, so
    // all three act on one scroll position.
    val gridState = rememberLazyGridState()

    // Local display order mirrors the store; reorder is applied when drag finishes.
    val displayedPages = remember { mutableStateListOf<PageEntity>() }
    // Set on the first move of a drag and cleared when the drag stops. While it is set, new
    // emissions of pages are not copied, so the store cannot overwrite the order the user is
    // building.
    var isReordering by remember { mutableStateOf(false) }

    // Re-runs whenever a new pages list arrives. Its first run fills the local list, which starts
    // out empty.
    LaunchedEffect(pages) {
        if (!isReordering) {
            // Clear followed by addAll replaces the contents in place, keeping the same snapshot
            // list instance that the grid and the drag callbacks read.
            displayedPages.clear(); displayedPages.addAll(pages)
        }
    }

    // Scroll to the newly added page when the list grows
    var prevCount by remember { mutableStateOf(displayedPages.size) }
    // Keyed on the size, so it runs again whenever the count changes. A removal lowers the count
    // and only updates prevCount.
    LaunchedEffect(displayedPages.size) {
        if (displayedPages.size > prevCount && displayedPages.isNotEmpty()) {
            // Example: going from 4 to 5 pages animates a scroll to index 4, the last cell.
            gridState.animateScrollToItem(displayedPages.size - 1)
        }
        // Updated after the check so the next run compares against this count.
        prevCount = displayedPages.size
    }

    // Runs on each step of a drag with the dragged item and its target. It only rearranges the
    // local list; the store is written when the drag stops.
    val reorderableState = rememberReorderableLazyGridState(gridState) { from, to ->
        isReordering = true
        // Positions are found by matching the item keys, which are page ids, against the local
        // list. A key that is not found gives -1, and the move is then skipped.
        val fromIndex = displayedPages.indexOfFirst { it.id == from.key }
        val toIndex = displayedPages.indexOfFirst { it.id == to.key }
        if (fromIndex >= 0 && toIndex >= 0) {
            // removeAt returns the moved page, which is then inserted at the target index.
            // Example: in [A, B, C], moving A from 0 to 2 removes A to give [B, C], then inserts
            // it at 2 to give [B, C, A].
            displayedPages.add(toIndex, displayedPages.removeAt(fromIndex))
        }
    }

    // Two fixed columns, with page ids as item keys, so cells keep their identity as they move.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier,
        state = gridState,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // number is the position in the local list, so badges renumber live while a card is
        // dragged, before anything is saved. The whole card is a long-press drag handle. On drop
        // it clears isReordering and passes a copy of the full local list to onReorder, which lets
        // the next store emission sync the list again.
        itemsIndexed(displayedPages, key = { _, p -> p.id }) { index, page ->
            ReorderableItem(reorderableState, key = page.id) { isDragging ->
                PageCard(
                    page = page,
                    number = index + 1,
                    isSelected = page.id == selectedPageId,
                    isDragging = isDragging,
                    onClick = { onSelectPage(page) },
                    onDelete = { onDelete(page) },
                    onRename = { onRename(page) },
                    onToggleEnabled = { onToggleEnabled(page) },
                    modifier = Modifier.longPressDraggableHandle(
                        onDragStopped = {
                            isReordering = false
                            onReorder(displayedPages.toList())
                        }
                    )
                )
            }
        }
    }
}

/**
 * Draws one page tile: the icon and name, a position badge, rename and delete buttons for custom
 * pages, a dim layer for disabled pages, and an enable switch for every page except home. Later
 * children of the inner Box draw on top, so the dim layer covers the icon, name, badge and
 * buttons, while the switch, added last, stays above it. A dragged card springs to 1.05 scale and
 * uses the higher surface container color.
 */
@Composable
private fun PageCard(
    page: PageEntity,
    number: Int,
    isSelected: Boolean,
    isDragging: Boolean,
    onClick: () -> Unit,
    onDelete: () -> Unit,
    onRename: () -> Unit,
    onToggleEnabled: () -> Unit,
    modifier: Modifier,
) {
    val accent = MaterialTheme.colorScheme.primary
    val containerColor = if (isDragging) {
        MaterialTheme.colorScheme.surfaceContainerHighest
    } else {
        MaterialTheme.colorScheme.surfaceContainerHigh
    }
    val scale by animateFloatAsState(
        targetValue = if (isDragging) 1.05f else 1f,
        animationSpec = spring(dampingRatio = 0.5f, stiffness = 400f),
        label = "cardDragScale"
    )
    // Aspect ratio 0.82 makes each tile slightly taller than it is wide. The caller's modifier
    // carries the long-press drag handle, and a selected page gets a faint primary border with the
    // same 20 dp corners as the surface.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(0.82f)
            .scale(scale)
            .then(modifier)
            .then(
                if (isSelected) {
                    Modifier.border(
                        2.dp,
                        MaterialTheme.colorScheme.primary.copy(alpha = 0.25f),
                        RoundedCornerShape(20.dp)
                    )
                } else {
                    Modifier
                }
            ),
        shape = RoundedCornerShape(20.dp),
        color = containerColor,
    ) {
        // The clickable covers the whole tile, so a tap anywhere outside the small action buttons
        // selects the page.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(onClick = onClick)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A disabled page gets a faded gray icon and 40 percent text, in addition to the
                // overlay below.
                Icon(
                    painter = painterResource(page.iconRes()),
                    contentDescription = null,
                    modifier = Modifier.size(44.dp),
                    tint = if (page.enabled) accent else MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.4f),
                )
                Spacer(Modifier.height(10.dp))
                Text(
                    text = page.name,
                    color = if (page.enabled) {
                        MaterialTheme.colorScheme.onSurface
                    } else {
                        MaterialTheme.colorScheme.onSurface.copy(alpha = 0.4f)
                    },
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
            // Position badge
            Box(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(10.dp)
                    .size(24.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.primaryContainer),
                contentAlignment = Alignment.Center,
            ) {
                // Shows number, the one-based position passed in by the grid, not a stored field.
                Text(
                    text = number.toString(),
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
            // Row actions (rename / delete for custom pages)
            if (!page.isBuiltin) {
                // Builtin pages get no rename or delete buttons. They can only be reordered and,
                // unless they are home, toggled.
                Row(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    // The rename button only reports the click; PageOverviewMode opens the dialog.
                    Box(
                        modifier = Modifier
                            .size(30.dp)
                            .clip(CircleShape)
                            .background(MaterialTheme.colorScheme.secondary.copy(alpha = 0.16f))
                            .clickable(onClick = onRename),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(
                            painterResource(R.drawable.edit),
                            contentDescription = stringResource(R.string.rename),
                            modifier = Modifier.size(15.dp),
                            tint = MaterialTheme.colorScheme.secondary,
                        )
                    }
                    // The delete button also only reports the click; the confirmation dialog
                    // belongs to PageOverviewMode.
                    Box(
                        modifier = Modifier
                            .size(30.dp)
                            .clip(CircleShape)
                            .background(MaterialTheme.colorScheme.error.copy(alpha = 0.14f))
                            .clickable(onClick = onDelete),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(
                            painterResource(R.drawable.delete),
                            contentDescription = stringResource(R.string.folder_delete),
                            modifier = Modifier.size(15.dp),
                            tint = MaterialTheme.colorScheme.error,
                        )
                    }
                }
            }
            // Dim overlay for disabled pages
            if (!page.enabled) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.surface.copy(alpha = 0.55f))
                )
            }
            // Enable/disable toggle (not for home)
            if (!page.isHome) {
                // The switch ignores the value it is handed and just calls onToggleEnabled. Its
                // checked state therefore follows page.enabled from the next emission, and scale
                // 0.72 shrinks it into the tile corner.
                Switch(
                    checked = page.enabled,
                    onCheckedChange = { onToggleEnabled() },
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 8.dp, bottom = 4.dp)
                        .scale(0.72f),
                )
            }
        }
    }
}

/**
 * A selectable tile used by AddPageDialog to choose a page type; title and icon are resource ids.
 * clip comes before clickable so the touch ripple stays inside the rounded corners. The selected
 * tile switches to a primary background with onPrimary content.
 */
@Composable
private fun PageTypeCard(
    title: Int,
    icon: Int,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    val contentColor = if (selected) {
        MaterialTheme.colorScheme.onPrimary
    } else {
        MaterialTheme.colorScheme.onSurfaceVariant
    }
    Card(
        modifier = modifier
            .clip(RoundedCornerShape(20.dp))
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (selected) {
                MaterialTheme.colorScheme.primary
            } else {
                MaterialTheme.colorScheme.surfaceContainerHighest
            }
        ),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 14.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = contentColor
            )
            Text(
                text = stringResource(title),
                color = contentColor,
                style = MaterialTheme.typography.labelMedium
            )
        }
    }
}

/**
 * An add-page dialog with two type tiles and a name field. It starts with freeform chosen and the
 * name Page followed by index. The state is remembered without keys, so a new index passed while
 * the dialog stays open does not change the name already shown. Confirm passes widget_list or
 * freeform together with the name as typed, and closing afterwards is left to the caller.
 */
@Composable
fun AddPageDialog(onDismiss: () -> Unit, onAdd: (String, String) -> Unit, index: Int = 1) {
    var isWidgetList by remember { mutableStateOf(false) }
    var name by remember { mutableStateOf("Page $index") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.add_page)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    PageTypeCard(
                        R.string.page_type_freeform,
                        R.drawable.home,
                        selected = !isWidgetList,
                        modifier = Modifier.weight(1f),
                        onClick = { isWidgetList = false }
                    )
                    PageTypeCard(
                        R.string.page_type_widget_list,
                        R.drawable.widget,
                        selected = isWidgetList,
                        modifier = Modifier.weight(1f),
                        onClick = { isWidgetList = true }
                    )
                }
                TextField(
                    value = name,
                    onValueChange = { name = it },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    shape = RoundedCornerShape(12.dp)
                )
            }
        },
        confirmButton = {
            Button(onClick = { onAdd(if (isWidgetList) "widget_list" else "freeform", name) }) {
                Text(stringResource(R.string.add_page))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(R.string.cancel))
            }
        },
    )
}

/**
 * Edits a page's name. The text state is keyed on page.id, so opening the dialog for another page
 * starts from that page's name rather than the earlier text. Confirm is disabled while the text is
 * blank and passes the trimmed text. Example: "  Work  " becomes "Work", while "   " keeps the
 * button disabled.
 */
@Composable
private fun RenamePageDialog(
    page: PageEntity, onDismiss: () -> Unit, onRename: (String) -> Unit
) {
    var name by remember(page.id) { mutableStateOf(page.name) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.rename)) },
        text = {
            TextField(
                value = name, onValueChange = { name = it },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                shape = RoundedCornerShape(12.dp)
            )
        },
        confirmButton = {
            Button(
                onClick = {
                    if (name.isNotBlank()) {
                        onRename(name.trim())
                    }
                },
                enabled = name.isNotBlank()
            ) {
                Text(stringResource(R.string.rename))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(R.string.cancel))
            }
        },
    )
}

/**
 * Builtin keys are checked before type, so a builtin page gets its own icon whatever its type. A
 * custom widget_list page gets the widget icon, and any other type, freeform included, falls back
 * to the shape icon.
 */
fun PageEntity.iconRes(): Int = when {
    builtinKey == "HOME" -> R.drawable.home
    builtinKey == "PHI_WIDGETS" -> R.drawable.phi_widget
    builtinKey == "DEV_PANEL" -> R.drawable.dev
    type == "widget_list" -> R.drawable.widget
    else -> R.drawable.shape
}

/**
 * Maps the stored type string to a localized label. dev_panel and phi_widgets share the builtin
 * label, and any other type returns an empty string. It is composable because stringResource has
 * to be read during composition.
 */
@Composable
fun typeLabel(page: PageEntity): String = when (page.type) {
    "freeform" -> stringResource(R.string.page_type_freeform)
    "widget_list" -> stringResource(R.string.page_type_widget_list)
    "dev_panel" -> stringResource(R.string.page_type_builtin)
    "phi_widgets" -> stringResource(R.string.page_type_builtin)
    else -> ""
}

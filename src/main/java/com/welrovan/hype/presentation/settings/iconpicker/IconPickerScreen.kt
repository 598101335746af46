/*
 * Shows a bottom sheet that chooses the icon for one app of one user, found by package name and
 * user serial. When it opens it asks CustomIconViewModel to load suggestions, the default icon and
 * the installed packs. After that, every change to the search text or pack filter starts a new
 * search. The grid stacks full-width rows (header, search row) between per-icon tiles: a system
 * tile, the suggestions and the search results. Each choice is stored through the view model
 * first, and then onIconSelected runs.
 */
package com.welrovan.hype.presentation.settings.iconpicker

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import com.welrovan.hype.components.home.phiModalBottomSheet
import com.welrovan.hype.icon.CustomIconViewModel
import com.welrovan.hype.icon.IconPackInfo
import com.welrovan.hype.icon.IconPickerItem
import com.welrovan.hype.icon.SuggestionItem
import org.koin.compose.viewmodel.koinViewModel

/**
 * Picks one app's icon: an icon the installed packs have for this app (suggestions), any icon of
 * a pack by search, the system icon, or back to the default. A pick is stored at once, and
 * [onIconSelected] runs after it.
 */
@Composable
fun IconPickerBottomSheet(
    packageName: String,
    userSerial: Long,
    onDismiss: () -> Unit,
    onIconSelected: () -> Unit,
    viewModel: CustomIconViewModel = koinViewModel()
) {
    val context = LocalContext.current
    // Converts 48 dp to whole pixels; at a density of 2.75 that is 132 px. This size is used for
    // the default icon and for the result bitmaps.
    val iconSizePx = with(LocalDensity.current) { 48.dp.roundToPx() }
    val suggestions by viewModel.suggestions.collectAsState()
    val results by viewModel.searchResults.collectAsState()
    val defaultIcon by viewModel.defaultIconBitmap.collectAsState()
    // Filled by the callback given to loadIconPickerPacks and feeds the filter chips.
    var installedPacks by remember { mutableStateOf<List<IconPackInfo>>(emptyList()) }
    var query by remember { mutableStateOf("") }
    // Null searches every pack.
    var filterPack by remember { mutableStateOf<String?>(null) }
    // Keyed on the app, so it runs again when the sheet is shown for a different package or user.
    // The final lambda lets the pack loader read isDrawablesLoaded when it needs to.
    LaunchedEffect(packageName, userSerial) {
        viewModel.loadForApp(packageName, userSerial)
        viewModel.loadDefaultIcon(packageName, userSerial, iconSizePx)
        loadIconPickerPacks(context, packageName, viewModel, { installedPacks = it }) { viewModel.isDrawablesLoaded.value }
    }
    // Runs on every change to the query or filter, including an empty query and the first
    // composition.
    LaunchedEffect(query, filterPack) { viewModel.searchIcons(query, filterPack) }

    // Stores the pack and drawable first, then tells the caller.
    val choose: (String, String) -> Unit = { pack, drawable ->
        viewModel.setIconPackIcon(packageName, userSerial, pack, drawable)
        onIconSelected()
    }
    phiModalBottomSheet(onDismiss = onDismiss) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            modifier = Modifier.padding(horizontal = 16.dp).height(520.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Spans the whole row, so the default-icon preview and the reset and done buttons sit
            // above the four-column tiles.
            item(span = { GridItemSpan(maxLineSpan) }) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    defaultIcon?.let { Image(it.asImageBitmap(), contentDescription = null, modifier = Modifier.size(48.dp)) }
                    Spacer(Modifier.weight(1f))
                    // Reset also counts as a selection and calls onIconSelected, while Done only
                    // dismisses.
                    OutlinedButton(onClick = { viewModel.resetToDefault(packageName, userSerial); onIconSelected() }) { resetButtonContent() }
                    Spacer(Modifier.width(8.dp))
                    Button(onClick = onDismiss) { doneButtonContent() }
                }
            }
            // The system tile reuses the loaded default icon bitmap and stores the system choice
            // for this app.
            item { IconTile(defaultIcon, stringResource(R.string.icon_picker_system)) { viewModel.setSystemDefault(packageName, userSerial); onIconSelected() } }
            // Only icon-pack suggestions act on a tap; any other kind of suggestion is ignored.
            val suggestionRenderer = SuggestionGridItemContent(suggestions, { item ->
                if (item is SuggestionItem.IconPackSuggestion) choose(item.packInfo.packageName, item.drawableName)
            }, iconSizePx)
            itemsIndexed(suggestions) { index, _ -> suggestionRenderer(this, index) }
            item(span = { GridItemSpan(maxLineSpan) }) {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedTextField(
                        value = query,
                        onValueChange = { query = it },
                        modifier = Modifier.fillMaxWidth(),
                        placeholder = { Text(stringResource(R.string.icon_picker_search)) },
                        trailingIcon = { if (query.isNotEmpty()) IconButton(onClick = { query = "" }) { clearSearchContent() } },
                        singleLine = true
                    )
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        // This chip is selected when filterPack is null, which searches every
                        // pack.
                        item { FilterChip(selected = filterPack == null, onClick = { filterPack = null }, label = { allPacksContent() }) }
                        items(installedPacks) { pack ->
                            FilterChip(selected = filterPack == pack.packageName, onClick = { filterPack = pack.packageName }, label = { Text(pack.label) })
                        }
                    }
                }
            }
            val resultRenderer = IconGridItemContent(results, iconSizePx) { choose(it.packPackageName, it.drawableName) }
            // Each result is keyed by "pack/drawable", so results must be unique by that pair, as
            // keys in a lazy grid must be.
            itemsIndexed(results, key = { _, item -> "${item.packPackageName}/${item.drawableName}" }) { index, _ -> resultRenderer(this, index) }
            item(span = { GridItemSpan(maxLineSpan) }) { Spacer(Modifier.height(24.dp)) }
        }
    }
}

/** One icon of a pack, drawn from the pack on first show. */
@Composable
internal fun IconGridItem(item: IconPickerItem, iconSizePx: Int, onClick: () -> Unit) {
    val context = LocalContext.current
    // Reloaded only when the pack or drawable name changes. iconSizePx is not part of the key.
    val bitmap = remember(item.packPackageName, item.drawableName) { loadIconBitmap(context, item, iconSizePx) }
    IconTile(bitmap, item.drawableName, onClick)
}

/** An icon and its name below it; a missing icon shows as a plain circle. */
@Composable
internal fun IconTile(bitmap: Bitmap?, label: String, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .background(MaterialTheme.colorScheme.surfaceContainer)
            .clickable(onClick = onClick)
            .padding(6.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The label also serves as the image's content description. A null bitmap draws a
        // surfaceVariant circle of the same size.
        if (bitmap != null) Image(bitmap.asImageBitmap(), contentDescription = label, modifier = Modifier.size(48.dp))
        else Box(Modifier.size(48.dp).clip(CircleShape).background(MaterialTheme.colorScheme.surfaceVariant))
        Text(label, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurface)
    }
}

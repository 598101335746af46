/*
 * Builds two bottom sheets for the home screen and the row used in one of them. AddFolderSheet
 * shows pro users an add-folder tile and one tappable row per category; everyone else sees a
 * locked panel whose button calls onUnlockPro. HomeElementPickerDialog lists AvailableElement
 * entries through ElementOptionItem, which greys out and disables entries that are not available.
 * A tap on an available entry reports its type with a default size that getDefaultSizeForElement
 * derives from the screen size in pixels.
 */
package com.welrovan.hype.presentation.home.elements.widget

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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import com.welrovan.hype.components.home.phiModalBottomSheet
import com.welrovan.hype.presentation.home.AvailableElement
import com.welrovan.hype.presentation.home.utility.getDefaultSizeForElement

/**
 * What is shown depends only on isPro and categories, and every user action leaves through a
 * callback. The opt-in is needed because rememberModalBottomSheetState is an experimental Material
 * 3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddFolderSheet(
    isPro: Boolean,
    onAddFolder: () -> Unit,
    onCategoryClick: (String) -> Unit,
    categories: List<String>,
    onUnlockPro: () -> Unit,
    onDismiss: () -> Unit,
) {
    phiModalBottomSheet(
        onDismiss = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp)
        ) {
            Text(stringResource(R.string.add_folder), style = MaterialTheme.typography.titleLarge)
            Spacer(Modifier.height(12.dp))
            // isPro picks one of two exclusive bodies: the add-folder tile with its categories, or
            // the locked panel. The bottom spacer after this if is shared by both.
            if (isPro) {
                // The whole 72dp tile is the click target for onAddFolder. Its inner content comes
                // from addFolderContent, placed at the start and centred vertically.
                Surface(
                    onClick = onAddFolder,
                    modifier = Modifier.fillMaxWidth().height(72.dp),
                    shape = RoundedCornerShape(20.dp),
                    color = MaterialTheme.colorScheme.surfaceContainer,
                ) {
                    Box(contentAlignment = Alignment.CenterStart) { addFolderContent() }
                }
                // With no categories, the header, the card and the spacing around them are
                // skipped, leaving only the add-folder tile.
                if (categories.isNotEmpty()) {
                    Spacer(Modifier.height(12.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            stringResource(R.string.folder_category_section),
                            modifier = Modifier.padding(vertical = 8.dp),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                    Spacer(Modifier.height(4.dp))
                    // The card gets a transparent container, so only each row's own background
                    // shows.
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(20.dp),
                        colors = CardDefaults.cardColors(containerColor = Color.Transparent),
                    ) {
                        Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
                            // One row per category: folder icon, name taking the remaining width,
                            // and an add chip. Tapping a row passes the category to
                            // onCategoryClick.
                            categories.forEach { category ->
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .background(MaterialTheme.colorScheme.surfaceContainer)
                                        .clip(RoundedCornerShape(4.dp))
                                        .clickable { onCategoryClick(category) }
                                        .padding(horizontal = 16.dp, vertical = 12.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // The folder icon has a null content description, so
                                    // accessibility services treat it as decorative.
                                    Icon(
                                        painterResource(R.drawable.folder),
                                        null,
                                        Modifier.size(24.dp),
                                        tint = MaterialTheme.colorScheme.primary
                                    )
                                    Spacer(Modifier.width(16.dp))
                                    // weight(1f) gives the name all the width left after the 24dp
                                    // icon, the 16dp spacer and the chip, which puts the chip at
                                    // the row's end.
                                    Text(
                                        category,
                                        modifier = Modifier.weight(1f),
                                        color = MaterialTheme.colorScheme.onSurface,
                                        style = MaterialTheme.typography.bodyMedium
                                    )
                                    // The add chip has no click handler of its own. Taps on it
                                    // reach the row's clickable, so they also call onCategoryClick
                                    // with this category.
                                    Text(
                                        stringResource(R.string.folder_category_add),
                                        modifier = Modifier
                                            .clip(RoundedCornerShape(50))
                                            .background(MaterialTheme.colorScheme.secondaryContainer)
                                            .padding(horizontal = 12.dp, vertical = 6.dp),
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                        style = MaterialTheme.typography.labelMedium
                                    )
                                }
                            }
                        }
                    }
                }
            } else {
                // The locked panel, shown when isPro is false, holds an icon tile, a title, a
                // centred description and an unlock button, spaced 16dp apart.
                Box(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 32.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // This 64dp tile is not clickable; its content comes from
                        // premiumIconContent.
                        Surface(
                            modifier = Modifier.size(64.dp),
                            shape = RoundedCornerShape(16.dp),
                            color = MaterialTheme.colorScheme.primaryContainer,
                        ) { premiumIconContent() }
                        Text(stringResource(R.string.folder_pro_locked), style = MaterialTheme.typography.titleMedium)
                        Text(
                            stringResource(R.string.folder_pro_locked_desc),
                            modifier = Modifier.padding(horizontal = 32.dp),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyMedium
                        )
                        // The only clickable element in the locked panel. It calls onUnlockPro,
                        // and its label comes from unlockProContent.
                        Surface(
                            onClick = onUnlockPro,
                            shape = RoundedCornerShape(24.dp),
                            color = MaterialTheme.colorScheme.primary,
                        ) { unlockProContent() }
                    }
                }
            }
            // Bottom spacing after whichever branch was shown.
            Spacer(Modifier.height(16.dp))
        }
    }
}

/**
 * Draws one picker row; titleRes and descriptionRes are string resource ids. When isAvailable is
 * false, the disabled clickable keeps onClick from being called. The row also changes its look:
 * text at alpha 0.4, background at alpha 0.5, the done icon on surfaceVariant, and the
 * already_added string in place of the description.
 */
@Composable
internal fun ElementOptionItem(titleRes: Int, descriptionRes: Int, icon: Painter, isAvailable: Boolean, onClick: () -> Unit) {
    // For example, an unavailable entry copies both its title and description colours with alpha
    // 0.4, while an available entry keeps alpha 1.0.
    val alpha = if (isAvailable) 1.0f else 0.4f
    val background = MaterialTheme.colorScheme.surfaceContainer
    Surface(
        modifier = Modifier.fillMaxWidth().clickable(enabled = isAvailable, onClick = onClick),
        shape = RoundedCornerShape(4.dp),
        color = if (isAvailable) background else background.copy(alpha = 0.5f),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 48dp tile with 12dp padding leaves exactly 24dp inside, which matches the icon's
            // explicit size.
            Surface(
                modifier = Modifier.size(48.dp),
                shape = RoundedCornerShape(16.dp),
                color = if (isAvailable) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant,
            ) {
                // Already added elements show a check mark instead of their own icon.
                Icon(
                    if (isAvailable) icon else painterResource(R.drawable.done),
                    stringResource(titleRes),
                    Modifier.padding(12.dp).size(24.dp),
                    tint = if (isAvailable) MaterialTheme.colorScheme.onPrimaryContainer
                    else MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f)
                )
            }
            Spacer(Modifier.width(16.dp))
            // weight(1f) lets the texts take the width left after the 48dp tile and the 16dp
            // spacer.
            Column(Modifier.weight(1f)) {
                Text(
                    stringResource(titleRes),
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = alpha),
                    style = MaterialTheme.typography.titleSmall
                )
                Text(
                    stringResource(if (isAvailable) descriptionRes else R.string.already_added),
                    color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = alpha),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

/**
 * Shows every entry of elements, available or not, in list order. screenWidthPx and screenHeightPx
 * are used only to compute the default size passed to onElementSelected together with the element
 * type.
 */
@Composable
fun HomeElementPickerDialog(
    elements: List<AvailableElement>,
    onElementSelected: (String, Float, Float) -> Unit,
    onDismiss: () -> Unit,
    screenWidthPx: Float,
    screenHeightPx: Float,
) {
    // No sheetState is passed here, unlike in AddFolderSheet, so the default state of
    // phiModalBottomSheet applies.
    phiModalBottomSheet(onDismiss = onDismiss) {
        Column(Modifier.fillMaxWidth().padding(bottom = 20.dp)) {
            Text(
                stringResource(R.string.add_element),
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp),
                style = MaterialTheme.typography.titleLarge
            )
            // The transparent container keeps the card itself invisible, so only each row's
            // surface shows, with 3dp gaps between rows.
            Card(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                shape = RoundedCornerShape(20.dp),
                colors = CardDefaults.cardColors(containerColor = Color.Transparent),
            ) {
                // LazyColumn composes rows as they become visible; with an empty elements list,
                // the card shows no rows.
                LazyColumn(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(3.dp)) {
                    // The icon is chosen by type; any type other than clock, search_bar or spaces
                    // falls back to the dock drawable.
                    items(elements) { element ->
                        val iconRes = when (element.type) {
                            "clock" -> R.drawable.clock
                            "search_bar" -> R.drawable.search
                            "spaces" -> R.drawable.spaces
                            else -> R.drawable.dock
                        }
                        ElementOptionItem(element.title, element.description, painterResource(iconRes), element.isAvailable) {
                            // Taps on elements that are not available do nothing. The element
                            // type is reported with its default width and height.
                            if (element.isAvailable) {
                                val defaults = getDefaultSizeForElement(element.type, screenWidthPx, screenHeightPx)
                                // Only the first and second parts of the size result reach the
                                // callback, in that order, after the type.
                                onElementSelected(element.type, defaults.first, defaults.second)
                            }
                        }
                    }
                }
            }
        }
    }
}

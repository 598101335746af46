package com.welrovan.hype.components.drawer

import com.welrovan.hype.R
import com.welrovan.hype.components.home.phiModalBottomSheet
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.CategoryEntity
import com.welrovan.hype.utility.resolveIcon
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * Bottom sheet for adding a specific app to one or more categories.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CategorySelectionBottomSheet(
    app: AppEntity,
    categories: List<CategoryEntity>,
    assignedCategories: List<String>,
    onDismiss: () -> Unit,
    onCategoryToggle: (String, Boolean) -> Unit,
) {
    // Skipping the partially expanded state makes the sheet open straight to full height, so the
    // whole category list shows without a half-open stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // The sheet's own dismiss gesture and the header tick both end in onDismiss, so closing never
    // commits or discards anything; each toggle has already been reported through onCategoryToggle
    // as it happened.
    phiModalBottomSheet(
        onDismiss = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp),
        containerColor = MaterialTheme.colorScheme.surfaceContainerLow,
    ) {
        // The category list and the assigned names go through unchanged; the selected state is
        // derived from them on every recomposition rather than held here.
        CategorySelectionContent(
            categories = categories,
            assignedCategories = assignedCategories,
            onCategoryToggle = onCategoryToggle,
            onDone = onDismiss,
        )
    }
}

/**
 * Lays out a header row and then either an empty-state panel or the scrollable category list,
 * ending with a spacer that clears the navigation bar.
 */
@Composable
private fun CategorySelectionContent(
    categories: List<CategoryEntity>,
    assignedCategories: List<String>,
    onCategoryToggle: (String, Boolean) -> Unit,
    onDone: () -> Unit,
) {
    // The 32 dp bottom padding sits above the navigation bar spacer, so the two add together at
    // the foot of the sheet.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 32.dp)
    ) {
        // SpaceBetween pushes the title to the start and the tick button to the end of the header.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.category_add_sheet_title),
                style = MaterialTheme.typography.titleLarge,
                color = MaterialTheme.colorScheme.onSurface,
            )
            // The tick runs the same onDismiss callback passed into the sheet, so it behaves
            // exactly like swiping the sheet away.
            IconButton(onClick = onDone) {
                Icon(
                    painter = painterResource(R.drawable.tick),
                    contentDescription = null,
                )
            }
        }

        // With no categories at all, a fixed 150 dp placeholder is shown instead of an empty
        // LazyColumn, so the sheet keeps a visible height.
        if (categories.isEmpty()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(150.dp),
                contentAlignment = Alignment.Center,
            ) {
                Column(
                    modifier = Modifier,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The icon is decorative, so it has no content description; the two texts
                    // below carry the message.
                    Icon(
                        painter = painterResource(R.drawable.other),
                        contentDescription = null,
                        modifier = Modifier.size(48.dp),
                        tint = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    Text(
                        text = stringResource(R.string.category_sheet_empty_title),
                        style = MaterialTheme.typography.bodyLarge,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = stringResource(R.string.category_sheet_empty_desc),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
        } else {
            // Clipping the whole list to 20 dp rounds only its outer corners, while each row's own
            // 4 dp clip and the 3 dp gaps make the rows look like one grouped card.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .clip(RoundedCornerShape(20.dp)),
                verticalArrangement = Arrangement.spacedBy(3.dp),
            ) {
                // Rows are emitted through the LazyListScope extension below, so only the rows on
                // screen are composed.
                addCategoryItems(
                    categories = categories,
                    assignedCategories = assignedCategories,
                    onCategoryToggle = onCategoryToggle,
                )
            }
        }

        // Keeps the content clear of the navigation bar.
        Spacer(modifier = Modifier.navigationBarsPadding())
    }
}

/**
 * Emits one [Row] item per category into the enclosing [LazyListScope].
 */
private fun LazyListScope.addCategoryItems(
    categories: List<CategoryEntity>,
    assignedCategories: List<String>,
    onCategoryToggle: (String, Boolean) -> Unit,
) {
    // Category names act as the stable item keys, so each name must be unique in the list; Compose
    // rejects duplicate keys in a lazy list.
    items(
        items = categories,
        key = { category -> category.name },
    ) { category ->
        val isAssigned = assignedCategories.contains(category.name)
        // The modifier order matters: clip comes before background and clickable so both the fill
        // and the ripple take the rounded shape, and padding comes last so the padded area is also
        // tappable.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(4.dp))
                .background(
                    if (isAssigned) MaterialTheme.colorScheme.secondaryContainer
                    else MaterialTheme.colorScheme.surfaceContainerHighest
                )
                .clickable { onCategoryToggle(category.name, isAssigned) }
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // resolveIcon turns the category's iconKey into the drawable resource that
            // painterResource loads.
            Icon(
                painter = painterResource(resolveIcon(category.iconKey)),
                contentDescription = null,
                modifier = Modifier.size(28.dp),
                tint = if (isAssigned) MaterialTheme.colorScheme.onSecondaryContainer
                else MaterialTheme.colorScheme.primary,
            )
            Spacer(modifier = Modifier.width(16.dp))
            // weight(1f) lets the name take all remaining width, which keeps the switch pinned to
            // the row's end however long the name is.
            Text(
                text = category.name,
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurface,
                modifier = Modifier.weight(1f),
            )
            // onCheckedChange ignores the new value the Switch offers and sends the same pre-tap
            // isAssigned as a row tap, so both controls report a toggle the same way.
            Switch(
                checked = isAssigned,
                onCheckedChange = { onCategoryToggle(category.name, isAssigned) },
            )
        }
    }
}

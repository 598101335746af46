/*
 * Draws category chips either as a horizontal scrolling row or as a fixed-width vertical scrolling
 * rail. The chip whose key equals the current key is shown as selected, and a tap reports that
 * chip's key. Both public entry points clamp the size level to 0..6 and the spacing to 0..24 dp.
 * The clamped level is then used as an index into the shared size tables by the chip and
 * add-button composables. When showDots is true each chip is an icon-only square, otherwise a
 * labelled filter chip, and an add button follows the chips when showText is true.
 */
package com.welrovan.hype.presentation.drawer.utils

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrovan.hype.R
import com.welrovan.hype.presentation.drawer.CategoryChipData

// Size tables indexed by the clamped size level (0..6).
private val CHIP_FONT_SIZES =
    listOf(
        9.sp,
        10.sp,
        11.sp,
        12.sp,
        13.sp,
        14.sp,
        16.sp,
    )

/**
 * Also sizes the square chips, which are the icon size plus 16 dp; for example, level 3 gives an
 * 18 dp icon in a 34 dp square.
 */
private val CHIP_ICON_SIZES =
    listOf(
        12.dp,
        14.dp,
        16.dp,
        18.dp,
        20.dp,
        22.dp,
        24.dp,
    )

/**
 * Only the horizontal row applies this padding, because the rail passes fillInfinite = false.
 */
private val CHIP_VERTICAL_PADDING =
    listOf(
        2.dp,
        3.dp,
        4.dp,
        6.dp,
        8.dp,
        10.dp,
        12.dp,
    )

/**
 * Width of the rail in labelled mode; dots mode derives its width from the icon size instead.
 */
private val RAIL_WIDTHS =
    listOf(
        84.dp,
        92.dp,
        100.dp,
        112.dp,
        124.dp,
        136.dp,
        152.dp,
    )

/**
 * colorSchemeIndex must already be in 0..6, since it indexes the size table directly; both callers
 * pass the clamped level.
 */
@Composable
private fun AddCategoryChip(
    colorSchemeIndex: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val iconSize = CHIP_ICON_SIZES[colorSchemeIndex]

    // Uses the same icon-plus-16 dp square and 12 dp corners as the icon-only chips, so the add
    // button lines up with them in either layout.
    Box(
        modifier =
            modifier
                .size(16.dp + iconSize)
                .clip(RoundedCornerShape(12.dp))
                .background(MaterialTheme.colorScheme.secondaryContainer)
                .clickable { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(R.drawable.add),
            contentDescription = "Add Category",
            modifier = Modifier.size(iconSize),
            tint = MaterialTheme.colorScheme.onSecondaryContainer,
        )
    }
}

/**
 * triggerSearch is this chip's selected state. fillMaxWidth switches the label to a single
 * ellipsized line, and fillInfinite adds the level's vertical padding.
 */
@Composable
private fun CategoryChipItem(
    data: CategoryChipData,
    triggerSearch: Boolean,
    fontSizeIndex: Int,
    showDots: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    fillMaxWidth: Boolean = false,
    fillInfinite: Boolean = true,
) {
    // The padding comes before the size in the chain, so it adds space around the square instead
    // of shrinking it; for example, level 3 in the row puts 6 dp above and below a 34 dp square.
    val chipModifier =
        modifier
            .then(
                if (fillInfinite) {
                    Modifier.padding(
                        vertical = CHIP_VERTICAL_PADDING[fontSizeIndex],
                    )
                } else {
                    Modifier
                },
            )

    // In icon-only mode the display name moves into the icon's content description, so the chip
    // still has a spoken name.
    if (showDots) {
        val iconSize = CHIP_ICON_SIZES[fontSizeIndex]
        // A selected square is filled with primaryContainer; an unselected one is transparent, so
        // only the faint onSurface border outlines it.
        Surface(
            selected = triggerSearch,
            onClick = onClick,
            modifier = chipModifier.size(16.dp + iconSize),
            shape = RoundedCornerShape(12.dp),
            color = if (triggerSearch) MaterialTheme.colorScheme.primaryContainer else Color.Transparent,
            contentColor =
                if (triggerSearch) {
                    MaterialTheme.colorScheme.onPrimaryContainer
                } else {
                    MaterialTheme.colorScheme.onSurfaceVariant
                },
            border =
                BorderStroke(
                    width = 1.dp,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f),
                ),
        ) {
            Box(contentAlignment = Alignment.Center) {
                Icon(
                    painter = painterResource(data.icon),
                    contentDescription = data.displayName,
                    modifier = Modifier.size(iconSize),
                )
            }
        }
    } else {
        // The label size comes from the same level as the icon. The leading icon has no content
        // description because the label text already names the chip.
        FilterChip(
            selected = triggerSearch,
            onClick = onClick,
            label = {
                Text(
                    text = data.displayName,
                    fontSize = CHIP_FONT_SIZES[fontSizeIndex],
                    overflow = if (fillMaxWidth) TextOverflow.Ellipsis else TextOverflow.Clip,
                    maxLines = if (fillMaxWidth) 1 else Int.MAX_VALUE,
                )
            },
            modifier = chipModifier,
            leadingIcon = {
                Icon(
                    painter = painterResource(data.icon),
                    contentDescription = null,
                    modifier = Modifier.size(CHIP_ICON_SIZES[fontSizeIndex]),
                )
            },
            shape = RoundedCornerShape(12.dp),
            colors =
                FilterChipDefaults.filterChipColors(
                    selectedContainerColor = MaterialTheme.colorScheme.primaryContainer,
                    selectedLabelColor = MaterialTheme.colorScheme.onPrimaryContainer,
                    selectedLeadingIconColor = MaterialTheme.colorScheme.onPrimaryContainer,
                ),
            border =
                BorderStroke(
                    width = 1.dp,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f),
                ),
        )
    }
}

/**
 * Tapping a chip passes its key to onCategorySelected, and tapping the add button calls
 * onSearchClick. A chip is selected when its key equals triggerSearch.
 */
@Composable
fun CategoryFilterChips(
    categories: List<CategoryChipData>,
    triggerSearch: String?,
    onCategorySelected: (String) -> Unit,
    onSearchClick: () -> Unit,
    showText: Boolean,
    fontSizeIndex: Int = 3,
    iconSpacingIndex: Int = 4,
    showDots: Boolean = false,
    modifier: Modifier = Modifier,
) {
    // Out-of-range values are clamped, not rejected: a level of 9 becomes 6 and -1 becomes 0. The
    // spacing index is used directly as dp, so 30 becomes 24 dp.
    val chipFontSize = fontSizeIndex.coerceIn(0, 6)
    val iconSpacing = iconSpacingIndex.coerceIn(0, 24).dp

    // The scroll comes before the padding, so the 16 dp side insets scroll along with the chips.
    Row(
        modifier =
            modifier
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(iconSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // These chips keep the default fillInfinite and fillMaxWidth values, so they get vertical
        // padding and their labels may wrap rather than ellipsize.
        categories.forEach { data ->
            CategoryChipItem(
                data = data,
                triggerSearch = (data.key == triggerSearch),
                fontSizeIndex = chipFontSize,
                showDots = showDots,
                onClick = { onCategorySelected(data.key) },
            )
        }
        if (showText) {
            AddCategoryChip(
                onClick = onSearchClick,
                colorSchemeIndex = chipFontSize,
            )
        }
    }
}

/**
 * Works like the row version, but stacks the chips in a column whose width is fixed by the mode
 * and the size level.
 */
@Composable
fun CategoryFilterChipsVertical(
    categories: List<CategoryChipData>,
    triggerSearch: String?,
    onCategorySelected: (String) -> Unit,
    onSearchClick: () -> Unit,
    showText: Boolean,
    fontSizeIndex: Int = 3,
    iconSpacingIndex: Int = 4,
    showDots: Boolean = false,
    modifier: Modifier = Modifier,
) {
    val chipFontSize = fontSizeIndex.coerceIn(0, 6)
    val iconSpacing = iconSpacingIndex.coerceIn(0, 24).dp

    // In dots mode the width is the icon plus 32 dp; for example, level 3 gives 18 + 32 = 50 dp,
    // which fits the 34 dp square plus 8 dp padding on each side. The width is set before the
    // scroll and padding, so the padding sits inside it.
    val gridModifier =
        modifier
            .width(
                if (showDots) {
                    CHIP_ICON_SIZES[chipFontSize] + 32.dp
                } else {
                    RAIL_WIDTHS[chipFontSize]
                },
            ).verticalScroll(rememberScrollState())
            .padding(horizontal = 8.dp, vertical = 8.dp)

    Column(
        modifier = gridModifier,
        verticalArrangement = Arrangement.spacedBy(iconSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Chips here skip the vertical padding, so the gap between them comes only from
        // iconSpacing.
        categories.forEach { data ->
            val shouldTrigger = data.key == triggerSearch
            // Labelled chips stretch to the rail width and ellipsize long names; icon-only squares
            // keep their size and are centred by the column's alignment.
            CategoryChipItem(
                data = data,
                triggerSearch = shouldTrigger,
                fontSizeIndex = chipFontSize,
                showDots = showDots,
                onClick = { onCategorySelected(data.key) },
                modifier =
                    if (showDots) {
                        Modifier
                    } else {
                        Modifier.fillMaxWidth()
                    },
                fillMaxWidth = true,
                fillInfinite = false,
            )
        }
        // The add button is placed after the last chip and centred like the icon squares.
        if (showText) {
            AddCategoryChip(
                onClick = onSearchClick,
                colorSchemeIndex = chipFontSize,
            )
        }
    }
}

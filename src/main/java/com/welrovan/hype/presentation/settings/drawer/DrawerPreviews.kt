/*
 * Renders small, non-interactive previews of the app drawer for the settings screen in four
 * layouts: grid, list, pager and tiles. Each public preview receives the app list, a
 * DrawerSettingsData and IconSettings, and uses take inside remember to keep only the first few
 * apps. The grid, pager and tiles previews also split those apps with chunked and lay them out as
 * Rows inside a Column, filling short rows with weighted spacers. The click and long-click
 * handlers passed to the item composables are empty lambdas, so taps do nothing. The tiles layout
 * draws its own private tile item, which picks its label and tile colours from the drawer settings
 * and the system dark setting.
 */
package com.welrovan.hype.presentation.settings.drawer

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrovan.hype.components.drawer.AppItem
import com.welrovan.hype.components.drawer.GridAppItem
import com.welrovan.hype.data.local.model.DrawerSettingsData
import com.welrovan.hype.data.local.model.IconContext
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.icon.UnifiedAppIcon
import androidx.compose.material3.MaterialTheme

/**
 * Grid preview that reuses GridAppItem with the drawer's icon and label settings, so the preview
 * matches the configured grid styling.
 */
@Composable
fun PreviewGridDrawer(
    list: List<AppEntity>,
    data: DrawerSettingsData,
    iconSettings: IconSettings,
    columns: Int = 2
) {
    val rows = data.rowsInGrid
    // The apps are chunked by rows, so each Row holds up to rowsInGrid cells and there are at most
    // columns Rows. For example, with rowsInGrid 4 and columns 2, the first 8 apps become two Rows
    // of 4; with only 6 apps, the second Row holds 2 apps.
    val items = remember(list, rows) { list.take(rows * columns).chunked(rows) }
    Column(
        modifier   = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp, vertical = 4.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        items.forEach { column ->
            Row(
                modifier              = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // Each cell gets weight 1, so every cell in a Row takes an equal share of the
                // width, whatever the icon size.
                column.forEach { app ->
                    Box(modifier = Modifier.weight(1f)) {
                        GridAppItem(
                            entity              = app,
                            onAppClick          = {},
                            showIcon            = data.showIcons,
                            onLongClick         = {},
                            showScreenTime      = data.screenTime,
                            showLabel           = data.showIconLabels,
                            settings            = iconSettings,
                            textScale           = data.iconLabelScale,
                            maxLines            = data.iconLabelMaxLines,
                            showLabelBackground = data.iconLabelBackground,
                            isDark              = data.iconLabelInvertedBackground
                        )
                    }
                }
                // Fill remaining cells with spacers so items stay left-aligned
                repeat(rows - column.size) { Spacer(modifier = Modifier.weight(1f)) }
            }
        }
    }
}

/**
 * List preview that shows the first limit apps stacked with no gap between them, each drawn by
 * AppItem using the configured list alignment.
 */
@Composable
fun PreviewListDrawer(
    list: List<AppEntity>,
    data: DrawerSettingsData,
    iconSettings: IconSettings,
    limit: Int = 5
) {
    val items = remember(list) { list.take(limit) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp, vertical = 4.dp),
        verticalArrangement = Arrangement.spacedBy(0.dp)
    ) {
        items.forEach { app ->
            AppItem(
                entity       = app,
                showIcon     = data.showIcons,
                onAppClick   = {},
                onLongClick  = {},
                showTime     = data.screenTime,
                variant      = data.listAlignment,
                iconSettings = iconSettings
            )
        }
    }
}

/**
 * Drawer pager preview: the first [previewRows] rows (capped by the grid rows),
 * each holding [DrawerSettingsData.pagerColumns] cells, followed by an optional
 * page indicator.
 */
@Composable
fun PreviewPagerDrawer(
    list: List<AppEntity>,
    data: DrawerSettingsData,
    iconSettings: IconSettings,
    previewRows: Int = 2
) {
    // pagerColumns sets the cells per row, and the number of rows is capped by rowsInGrid. For
    // example, with previewRows 2, rowsInGrid 5 and pagerColumns 4, rows is 2 and the first 8 apps
    // are shown in chunks of 4.
    val actualColumns = data.pagerColumns
    val rows          = previewRows.coerceAtMost(data.rowsInGrid)
    val items         = remember(list, actualColumns, rows) { list.take(actualColumns * rows).chunked(actualColumns) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The loop runs over rows rather than over the chunks, so a short list still draws every
        // row. getOrElse gives an empty row when the chunks run out. With 3 apps and 4 columns,
        // row 0 holds 3 apps and 1 spacer, and row 1 holds 4 spacers.
        repeat(rows) { rowIdx ->
            val rowItems = items.getOrElse(rowIdx) { emptyList() }
            Row(
                modifier              = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment     = Alignment.CenterVertically
            ) {
                rowItems.forEach { app ->
                    Box(modifier = Modifier.weight(1f)) {
                        // showIcon is fixed to true here, unlike the grid preview, so pager cells
                        // always show icons whatever the showIcons setting is.
                        GridAppItem(
                            entity              = app,
                            onAppClick          = {},
                            showIcon            = true,
                            onLongClick         = {},
                            showScreenTime      = data.screenTime,
                            showLabel           = data.showIconLabels,
                            settings            = iconSettings,
                            textScale           = data.iconLabelScale,
                            maxLines            = data.iconLabelMaxLines,
                            showLabelBackground = data.iconLabelBackground,
                            isDark              = data.iconLabelInvertedBackground
                        )
                    }
                }
                // Fill remaining cells with spacers so items stay left-aligned
                repeat(actualColumns - rowItems.size) { Spacer(modifier = Modifier.weight(1f)) }
            }
        }

        // The indicator is a fixed set of three dots and does not depend on how many apps or pages
        // there are. The first dot is larger and in the primary colour, and the other two are a
        // faded onSurface.
        if (data.pagerShowIndicator) {
            Spacer(Modifier.height(4.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment     = Alignment.CenterVertically
            ) {
                repeat(3) { i ->
                    Box(
                        modifier = Modifier
                            .size(if (i == 0) 7.dp else 5.dp)
                            .clip(CircleShape)
                            .background(if (i == 0) MaterialTheme.colorScheme.primary
                                        else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.25f))
                    )
                }
            }
        }
    }
}

/**
 * A single tile for the tiles preview: the app icon followed by its label,
 * styled by the drawer's label and tile background settings.
 */
@Composable
private fun PreviewTileItem(
    entity: AppEntity,
    modifier: Modifier = Modifier,
    iconSettings: IconSettings,
    data: DrawerSettingsData,
) {
    // This follows the system dark setting, not the app theme, so the label colours below depend
    // on the device theme.
    val isDarkTile = isSystemInDarkTheme()
    val iconLabelBg         = data.iconLabelBackground
    val iconLabelInvertedBg = data.iconLabelInvertedBackground
    val tileLabelScale    = data.iconLabelScale
    val tileLabelMaxLines = data.iconLabelMaxLines
    // Background colour table: the label has no background when backgrounds are off. Otherwise,
    // the inverted setting on a light system uses onSurface, and on a dark system uses surface.
    // Without inversion, a light system uses surface and a dark system uses onSurface.
    val labelBgColor = when {
        !iconLabelBg -> Color.Transparent
        iconLabelInvertedBg && !isDarkTile -> MaterialTheme.colorScheme.onSurface
        iconLabelInvertedBg -> MaterialTheme.colorScheme.surface
        !isDarkTile -> MaterialTheme.colorScheme.surface
        else -> MaterialTheme.colorScheme.onSurface
    }
    // The text colour pairs with the background chosen above. Whenever the background is
    // onSurface, the text is inverseOnSurface; otherwise it is onSurface. This includes the
    // transparent case.
    val labelTextColor = when {
        !iconLabelBg -> MaterialTheme.colorScheme.onSurface
        iconLabelInvertedBg && !isDarkTile -> MaterialTheme.colorScheme.inverseOnSurface
        iconLabelInvertedBg -> MaterialTheme.colorScheme.onSurface
        !isDarkTile -> MaterialTheme.colorScheme.onSurface
        else -> MaterialTheme.colorScheme.inverseOnSurface
    }
    // The background is applied before the padding, so the rounded chip extends 6dp left and right
    // and 2dp top and bottom beyond the text.
    val labelModifier = if (iconLabelBg) {
        Modifier
            .background(labelBgColor, RoundedCornerShape(6.dp))
            .padding(horizontal = 6.dp, vertical = 2.dp)
    } else {
        Modifier
    }
    val tileBackground = if (data.tileIconBackground) {
        MaterialTheme.colorScheme.surfaceVariant
    } else {
        Color.Transparent
    }

    // Clipping to the same 16dp shape as the background keeps the icon and label inside the
    // rounded tile.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(tileBackground, RoundedCornerShape(16.dp))
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        UnifiedAppIcon(
            packageName     = entity.packageName,
            label           = entity.appName,
            settings        = iconSettings,
            context         = IconContext.DRAWER,
            isWork          = entity.isWorkProfile,
            isClone         = entity.isClonedApp,
        )
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            // The label shows the user-set name when there is one and falls back to the app name.
            // Both sizes scale together: a scale of 1.25 gives 20sp text on a 22.5sp line height.
            Text(
                text       = entity.userName ?: entity.appName,
                modifier   = labelModifier,
                color      = labelTextColor,
                fontSize   = 16.sp * tileLabelScale,
                lineHeight = 18.sp * tileLabelScale,
                overflow   = TextOverflow.Ellipsis,
                maxLines   = tileLabelMaxLines,
            )
        }
    }
}

/**
 * Tiles preview that lays out tilesPerRow tiles per row across up to rows rows, with a tile height
 * taken from the tileHeight setting.
 */
@Composable
fun PreviewTilesDrawer(
    list: List<AppEntity>,
    data: DrawerSettingsData,
    iconSettings: IconSettings,
    rows: Int = 3
) {
    val colCount = data.tilesPerRow
    // For example, with tilesPerRow 2 and rows 3, the first 6 apps are shown as three Rows of 2.
    val items    = remember(list, colCount) { list.take(colCount * rows).chunked(colCount) }
    // Heights are in dp: "compact" gives 52 and "large" gives 80. Any other value, including an
    // unknown string, gives the default of 66.
    val tileHeight = when (data.tileHeight) {
        "compact" -> 52f
        "large"   -> 80f
        else      -> 66f
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        items.forEach { row ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                row.forEach { app ->
                    PreviewTileItem(
                        entity       = app,
                        modifier     = Modifier
                            .weight(1f)
                            .height(tileHeight.dp),
                        iconSettings = iconSettings,
                        data         = data,
                    )
                }
                // In the last row, spacers take the width of the missing tiles, so partial rows
                // keep the same tile width as full ones.
                repeat(colCount - row.size) { Spacer(Modifier.weight(1f)) }
            }
        }
    }
}

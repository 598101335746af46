/*
 * Draws folder elements on the home screen and the popup that opens from them.
 * FolderElementContent resolves the theme colours through folderColors and collects notification
 * badge counts from a Koin view model. It builds a FolderExpandData centred on the element and
 * dispatches on the folderType string to one of three preview bodies. Those bodies share
 * folderIconShape, OverflowCell and FolderLabel, and every badge lookup uses the key
 * "packageName:userSerial". FolderPopupOverlay is driven by isOpen: an Animatable progress from 0
 * to 1 interpolates scale, translation, alpha and corner radius from the folder's origin to a
 * fixed screen point, and reports each value through onAnimProgress.
 */
package com.welrovan.hype.presentation.home.elements.folders

import android.graphics.Color as AndroidColor
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.ColorUtils
import com.welrovan.hype.R
import com.welrovan.hype.data.local.model.HomeSettingsData
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.FolderEntity
import com.welrovan.hype.data.room.model.HomeElementEntity
import com.welrovan.hype.icon.AppIconBasic
import com.welrovan.hype.icon.IconShapeClip
import com.welrovan.hype.presentation.home.utility.scaleClickable
import com.welrovan.hype.presentation.home.utility.scaleCombinedClickable
import com.welrovan.hype.presentation.notification.NotificationBadgeViewModel
import com.welrovan.hype.ui.theme.LocalHomeLabelStyle
import org.koin.compose.viewmodel.koinViewModel

/**
 * Corner radius of the default folder shape as a fraction of the preview size; a 60dp preview gets
 * 60 × 0.22 = 13.2dp corners.
 */
private const val FOLDER_DEFAULT_CORNER_RATIO = 0.22f
/**
 * Label font size in sp per dp of folder width; an 80dp folder gives 0.136 × 80 = 10.88sp.
 */
private const val LABEL_SCALE_FACTOR = 0.136f
/**
 * Upper clamp for the label size; a 250dp folder would compute 34sp and is held at 30sp.
 */
private const val MAX_LABEL_SIZE_SP = 30f
/**
 * Lower clamp for the label size; a 40dp folder would compute 5.44sp and is raised to 8sp.
 */
private const val MIN_LABEL_SIZE_SP = 8f
/**
 * Upward drag distance in dp needed to open a single_app folder; it is converted to pixels inside
 * the gesture scope, so the pixel threshold follows the screen density.
 */
private const val SWIPE_THRESHOLD_DP = 40

/**
 * Renders a folder launcher element on the home screen. Delegates to one of
 * the folder bodies based on [FolderEntity.folderType].
 */
@Composable
fun FolderElementContent(
    entity: HomeElementEntity,
    folder: FolderEntity?,
    apps: List<AppEntity>,
    data: HomeSettingsData,
    iconSettings: IconSettings,
    isPopupOpen: Boolean,
    onTap: (HomeElementEntity) -> Unit,
    onAppClick: (AppEntity) -> Unit,
    onLabelCommit: (HomeElementEntity) -> Unit,
    onStartFolderExpand: (FolderExpandData) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // Without a folder entity nothing is drawn, and the badge view model is never requested.
    if (folder == null) return
    val (backgroundColor, textColor) = folderColors(folder.colorTheme)
    // collectAsState makes the preview recompose whenever the badge map changes, so counts stay
    // current without any explicit refresh.
    val badgeViewModel: NotificationBadgeViewModel = koinViewModel()
    val badgeCounts by badgeViewModel.badgeCounts.collectAsState()
    // The element width is read as pixels and converted to dp; labels are sized from it, at 90% of
    // this width.
    val labelWidth = with(LocalDensity.current) { entity.width.toDp() }
    // The icon size is only used by the single and single_app bodies, as the size of the
    // empty-folder placeholder.
    val iconSize = iconSettings.iconSizeDp.dp
    // The popup expands from the centre of the folder element.
    val expandData = FolderExpandData(
        folder,
        apps,
        backgroundColor,
        textColor,
        entity.positionX + entity.width / 2f,
        entity.positionY + entity.height / 2f,
        entity.width,
        entity.height,
    )
    // Any folderType other than the four listed draws an empty box, so an unrecognised type shows
    // nothing.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        when (folder.folderType) {
            "single" -> SingleFolderContent(
                folder, apps, iconSettings, data, backgroundColor, textColor, iconSize, labelWidth,
                onAppClick, { onTap(entity) }, { onStartFolderExpand(expandData) }, badgeCounts,
            )

            "grid_2x2" -> GridFolderContent(
                folder, apps, iconSettings, data, backgroundColor, textColor, 2, labelWidth,
                onAppClick, { onTap(entity) }, { onStartFolderExpand(expandData) }, badgeCounts,
            )

            "grid_3x3" -> GridFolderContent(
                folder, apps, iconSettings, data, backgroundColor, textColor, 3, labelWidth,
                onAppClick, { onTap(entity) }, { onStartFolderExpand(expandData) }, badgeCounts,
            )

            "single_app" -> SingleAppFolderContent(
                folder, apps, iconSettings, data, isPopupOpen, textColor, iconSize, labelWidth,
                onAppClick, onLabelCommit, { onTap(entity) }, { onStartFolderExpand(expandData) }, badgeCounts,
            )

            else -> {}
        }
    }
}

/** Background and text colors for a folder color theme: a named palette,
 *  a `#` hex color, or transparent with the theme's text color. */
@Composable
fun folderColors(colorTheme: String): Pair<Color, Color> {
    // Each named palette swaps its two colours between light and dark system themes, so the text
    // always contrasts with its own background.
    val isDark = isSystemInDarkTheme()
    // The fully_transparent theme and every fallback take onSurface for text, so labels follow the
    // current Material colour scheme.
    return when (colorTheme) {
        "warm_sand" -> if (isDark) Color(0xFF4A3A22) to Color(0xFFF5E6CC) else Color(0xFFF5E6CC) to Color(0xFF4A3A22)
        "sky_blue" -> if (isDark) Color(0xFF1E3A5F) to Color(0xFFD6EAF8) else Color(0xFFD6EAF8) to Color(0xFF1E3A5F)
        "fully_transparent" -> Color.Transparent to MaterialTheme.colorScheme.onSurface
        "lavender" -> if (isDark) Color(0xFF3A2D5A) to Color(0xFFE8D5F5) else Color(0xFFE8D5F5) to Color(0xFF3A2D5A)
        "mint" -> if (isDark) Color(0xFF1E4A3A) to Color(0xFFD5F5E3) else Color(0xFFD5F5E3) to Color(0xFF1E4A3A)
        "blush_pink" -> if (isDark) Color(0xFF5A2D2D) to Color(0xFFF5D5D5) else Color(0xFFF5D5D5) to Color(0xFF5A2D2D)
        "soft_peach" -> if (isDark) Color(0xFF5A3A22) to Color(0xFFFDE8D0) else Color(0xFFFDE8D0) to Color(0xFF5A3A22)
        "sage_green" -> if (isDark) Color(0xFF2D4A2E) to Color(0xFFD5E8D4) else Color(0xFFD5E8D4) to Color(0xFF2D4A2E)
        else -> {
            // Only strings beginning with '#' are parsed; any other unknown theme name falls
            // through to the transparent fallback.
            val parsed = if (colorTheme.startsWith("#")) {
                try {
                    // parseColor throws for malformed input such as "#12G", and the catch below
                    // turns that into the fallback instead of a crash.
                    val parseColor = AndroidColor.parseColor(colorTheme)
                    val background = Color(parseColor)
                    // Dark text on light backgrounds, light text on dark ones.
                    val text = if (ColorUtils.calculateLuminance(parseColor) > 0.5) Color.Black else Color.White
                    background to text
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
            // Reached for non-hex names and for hex strings that failed to parse.
            parsed ?: (Color.Transparent to MaterialTheme.colorScheme.onSurface)
        }
    }
}

/** Clip shape of a folder preview: the home icon shape when enabled, else
 *  rounded corners scaled to [size]. */
@Composable
private fun folderIconShape(useHomeIconShape: Boolean, iconSettings: IconSettings, size: Dp): Shape =
    if (useHomeIconShape) {
        // Keyed on shape and corner percent, so IconShapeClip is rebuilt only when those settings
        // change, not on every recomposition.
        remember(iconSettings.shape, iconSettings.cornerRadiusPercent) {
            IconShapeClip(iconSettings.shape, iconSettings.cornerRadiusPercent)
        }
    } else {
        // Corners scale with the measured preview size, so small and large folders keep the same
        // proportions.
        RoundedCornerShape(size * FOLDER_DEFAULT_CORNER_RATIO)
    }

/** Single app folder: the first app's icon; tapping launches it and swiping
 *  up opens the folder when it holds more apps. */
@Composable
private fun SingleAppFolderContent(
    folder: FolderEntity,
    apps: List<AppEntity>,
    iconSettings: IconSettings,
    data: HomeSettingsData,
    isPopupOpen: Boolean,
    textColor: Color,
    iconSize: Dp,
    labelWidth: Dp,
    onAppClick: (AppEntity) -> Unit,
    onLabelCommit: (HomeElementEntity) -> Unit,
    onTap: () -> Unit,
    onExpandFolder: () -> Unit,
    notificationCounts: Map<String, Int>,
) {
    // Only the first app is drawn; the rest are reachable only through the swipe-up expand.
    val firstApp = apps.firstOrNull()
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // An empty app list shows a placeholder tile of the configured icon size instead of an
        // icon.
        if (firstApp != null) {
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // weight(1f) gives the icon area whatever height the label leaves. While a popup
                // is open the click handler stays attached but does nothing, so a tap cannot
                // launch the app behind the overlay.
                val clickModifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .scaleCombinedClickable({
                        if (!isPopupOpen) {
                            onAppClick(firstApp)
                        }
                    })
                // The swipe detector is attached only when no popup is open and the folder holds
                // more than one app; a one-app folder therefore cannot be expanded by swiping.
                val swipeModifier = if (!isPopupOpen && apps.size > 1) {
                    Modifier.pointerInput(Unit) {
                        // Both counters live inside the gesture coroutine and are reset at every
                        // drag start, so each drag is measured on its own.
                        var totalDrag = 0f
                        var fired = false
                        detectVerticalDragGestures(
                            onDragStart = {
                                totalDrag = 0f
                                fired = false
                            },
                        ) { _, dragAmount ->
                            totalDrag += dragAmount
                            // Upward drags report negative deltas. At density 2.75 the threshold
                            // is 110px, so drags of -50 and -70 reach -120 and fire once; fired
                            // then blocks further calls until the next drag begins.
                            if (!fired && totalDrag < -SWIPE_THRESHOLD_DP.dp.toPx()) {
                                fired = true
                                onExpandFolder()
                            }
                        }
                    }
                } else {
                    Modifier
                }
                // The swipe modifier is chained after the click modifier, so the same box reacts
                // to both taps and vertical drags.
                Box(modifier = clickModifier.then(swipeModifier), contentAlignment = Alignment.Center) {
                    BoxWithConstraints(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        // The smaller side of the available space is used, so the square icon
                        // always fits; for 72×90dp the icon is 72dp.
                        val size = if (maxWidth < maxHeight) maxWidth else maxHeight
                        AppIconBasic(
                            appPackage = firstApp.packageName,
                            label = firstApp.userName ?: firstApp.appName,
                            iconSizeDp = size,
                            settings = iconSettings,
                            isWork = firstApp.isWorkProfile,
                            isClone = firstApp.isClonedApp,
                            badgeCount = notificationCounts[firstApp.packageName + ":" + firstApp.userSerial] ?: 0,
                        )
                    }
                }
                // Either flag hides the label; for this body both flags are checked.
                if (!data.hidePinnedAppLabel && !data.hideFolderLabels) {
                    // An empty folder name falls back to the first app's user-given name, then to
                    // its app name.
                    val name = folder.name.ifEmpty { firstApp.userName ?: firstApp.appName }
                    // The label is 90% of the element width, and the full width drives the font
                    // scale.
                    FolderLabel(name, textColor, labelWidth * 0.9f, labelWidth)
                }
            }
        } else {
            Box(
                modifier = Modifier
                    .size(iconSize)
                    .clip(RoundedCornerShape(16.dp))
                    .background(MaterialTheme.colorScheme.surfaceContainerHighest),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(R.string.folder_empty),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
    }
}

/** 2x2 or 3x3 grid preview. When there are more apps than cells, the last
 *  cell becomes an [OverflowCell] with the remaining apps. */
@Composable
private fun GridFolderContent(
    folder: FolderEntity,
    apps: List<AppEntity>,
    iconSettings: IconSettings,
    data: HomeSettingsData,
    backgroundColor: Color,
    textColor: Color,
    gridSize: Int,
    labelWidth: Dp,
    onAppClick: (AppEntity) -> Unit,
    onTap: () -> Unit,
    onExpandFolder: () -> Unit,
    notificationCounts: Map<String, Int>,
) {
    // Dark theme is read only for the fallback container colours below.
    val isDark = isSystemInDarkTheme()
    // cellCount is the grid's capacity: 4 for grid_2x2, 9 for grid_3x3.
    val cellCount = gridSize * gridSize
    // The last cell is reserved for overflow when there are more apps than cells.
    val overflowIndex = cellCount - 1
    // With exactly cellCount apps there is no overflow, and all of them are shown as plain icons.
    val hasOverflow = apps.size > cellCount
    // Traced for a 3x3 grid with 12 apps: hasOverflow is true, so 8 apps are shown directly.
    val shownApps = if (hasOverflow) apps.take(overflowIndex) else apps.take(cellCount)
    // In the same trace, the remaining 4 apps from index 8 onward go to the overflow cell, which
    // previews at most four of them.
    val overflowApps = if (hasOverflow) apps.drop(overflowIndex) else emptyList()
    // The explicit fully_transparent check is needed because that theme's background is
    // Color.Transparent and would otherwise fall into the fixed fallback colours. Any other
    // coloured background is drawn at 70% alpha.
    val containerColor = if (folder.colorTheme == "fully_transparent") {
        Color.Transparent
    } else if (backgroundColor != Color.Transparent) {
        backgroundColor.copy(alpha = 0.7f)
    } else if (isDark) {
        Color(0xFF1C1C1E).copy(alpha = 0.72f)
    } else {
        Color(0xFFEFEFF4).copy(alpha = 0.82f)
    }
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            BoxWithConstraints(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                val boxSize = if (maxWidth < maxHeight) maxWidth else maxHeight
                val shape = folderIconShape(data.folderUseHomeIconShape, iconSettings, boxSize)
                Box(
                    modifier = Modifier
                        .size(boxSize)
                        .clip(shape)
                        .background(containerColor),
                ) {
                    if (apps.isEmpty()) {
                        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            Text(
                                text = stringResource(R.string.folder_empty),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.labelSmall,
                            )
                        }
                    } else {
                        // Inner padding is 8% of the preview with a 2dp floor: a 60dp box gets
                        // 4.8dp, a 20dp box computes 1.6dp and is raised to 2dp.
                        val innerPadding = maxOf(boxSize * 0.08f, 2.dp)
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(innerPadding),
                            verticalArrangement = Arrangement.spacedBy(2.dp),
                        ) {
                            // Each row and each cell has weight 1, so cells share the space
                            // equally whatever the grid size.
                            for (row in 0 until gridSize) {
                                Row(
                                    modifier = Modifier
                                        .weight(1f)
                                        .fillMaxWidth(),
                                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                                ) {
                                    for (col in 0 until gridSize) {
                                        // Cells are filled row by row; in a 3x3 grid, row 1 column
                                        // 2 is index 5.
                                        val idx = row * gridSize + col
                                        Box(
                                            modifier = Modifier
                                                .weight(1f)
                                                .fillMaxSize(),
                                            contentAlignment = Alignment.Center,
                                        ) {
                                            // Cells beyond shownApps stay empty unless they are
                                            // the reserved overflow cell.
                                            if (idx < shownApps.size) {
                                                val app = shownApps[idx]
                                                BoxWithConstraints(
                                                    modifier = Modifier
                                                        .fillMaxSize()
                                                        .scaleClickable { onAppClick(app) },
                                                    contentAlignment = Alignment.Center,
                                                ) {
                                                    val size = if (maxWidth < maxHeight) maxWidth else maxHeight
                                                    AppIconBasic(
                                                        appPackage = app.packageName,
                                                        label = app.userName ?: app.appName,
                                                        iconSizeDp = size,
                                                        settings = iconSettings,
                                                        isWork = app.isWorkProfile,
                                                        isClone = app.isClonedApp,
                                                        badgeCount = notificationCounts[app.packageName + ":" + app.userSerial] ?: 0,
                                                    )
                                                }
                                            } else if (hasOverflow && idx == overflowIndex) {
                                                // The overflow cell opens the folder instead of
                                                // launching an app.
                                                OverflowCell(overflowApps, iconSettings, notificationCounts, onExpandFolder)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Grid labels depend only on hideFolderLabels, not on the pinned-app label setting.
            if (!data.hideFolderLabels) {
                FolderLabel(folder.name, textColor, labelWidth * 0.9f, labelWidth)
            }
        }
    }
}

/** `single` folder: one tile showing a 2x2 preview of its apps; tapping it
 *  opens the folder. */
@Composable
private fun SingleFolderContent(
    folder: FolderEntity,
    apps: List<AppEntity>,
    iconSettings: IconSettings,
    data: HomeSettingsData,
    backgroundColor: Color,
    textColor: Color,
    iconSize: Dp,
    labelWidth: Dp,
    onAppClick: (AppEntity) -> Unit,
    onTap: () -> Unit,
    onExpandFolder: () -> Unit,
    notificationCounts: Map<String, Int>,
) {
    // Dark theme is read only for the fallback container colours.
    val isDark = isSystemInDarkTheme()
    // Uses the same container colour rules as the grid preview, so both folder types look alike
    // for the same theme.
    val containerColor = if (folder.colorTheme == "fully_transparent") {
        Color.Transparent
    } else if (backgroundColor != Color.Transparent) {
        backgroundColor.copy(alpha = 0.7f)
    } else if (isDark) {
        Color(0xFF1C1C1E).copy(alpha = 0.72f)
    } else {
        Color(0xFFEFEFF4).copy(alpha = 0.82f)
    }
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            BoxWithConstraints(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                // The smaller side keeps the tile square within its space.
                val boxSize = if (maxWidth < maxHeight) maxWidth else maxHeight
                val shape = folderIconShape(data.folderUseHomeIconShape, iconSettings, boxSize)
                Box(
                    modifier = Modifier
                        .size(boxSize)
                        .clip(shape)
                        .background(containerColor),
                    contentAlignment = Alignment.Center,
                ) {
                    if (apps.isEmpty()) {
                        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            Text(
                                text = stringResource(R.string.folder_empty),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.labelSmall,
                            )
                        }
                    } else {
                        // All apps are passed, but OverflowCell previews only the first four;
                        // tapping the tile calls the expand callback.
                        OverflowCell(apps, iconSettings, notificationCounts, onExpandFolder)
                    }
                }
            }
            if (!data.hideFolderLabels) {
                FolderLabel(folder.name, textColor, labelWidth * 0.9f, labelWidth)
            }
        }
    }
}

/** Clickable cell showing up to four of [apps] in a 2x2 arrangement. */
@Composable
private fun OverflowCell(
    apps: List<AppEntity>,
    iconSettings: IconSettings,
    notificationCounts: Map<String, Int>,
    onClick: () -> Unit,
) {
    // With fewer than four apps, the unused cells stay empty but still take their space, so the
    // layout does not shift.
    val previewApps = apps.take(4)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(12.dp))
            .scaleClickable { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        // The 2x2 block fills 90% of the cell, leaving a margin inside the rounded clip.
        Column(
            modifier = Modifier.fillMaxSize(0.9f),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            for (row in 0 until 2) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                ) {
                    for (col in 0 until 2) {
                        // Row-major index into the preview: top-left 0, top-right 1, bottom-left
                        // 2, bottom-right 3.
                        val idx = row * 2 + col
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .aspectRatio(1f)
                                .padding(1.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            if (idx < previewApps.size) {
                                val app = previewApps[idx]
                                // Each icon is 88% of its square cell, and maxWidth of that box
                                // becomes the icon size.
                                BoxWithConstraints(
                                    modifier = Modifier.fillMaxSize(0.88f),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    AppIconBasic(
                                        appPackage = app.packageName,
                                        label = app.userName ?: app.appName,
                                        iconSizeDp = maxWidth,
                                        settings = iconSettings,
                                        isWork = app.isWorkProfile,
                                        isClone = app.isClonedApp,
                                        badgeCount = notificationCounts[app.packageName + ":" + app.userSerial] ?: 0,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/** Folder label below the element. Font size scales with [folderSize]. */
@Composable
private fun FolderLabel(
    name: String,
    textColor: Color,
    width: Dp = 120.dp,
    folderSize: Dp = 120.dp,
) {
    // Blank names draw nothing, not even the spacer, so the icon keeps the full height.
    if (!name.isBlank()) {
        // Traced for a 100dp folder: 13.6sp, which lies within the 8 to 30 range.
        val fontSize = (LABEL_SCALE_FACTOR * folderSize.value)
            .coerceIn(MIN_LABEL_SIZE_SP, MAX_LABEL_SIZE_SP)
            .sp
        // The gap above the text is 0.6 times the font size, with the sp number reused as dp;
        // 13.6sp gives about 8.2dp.
        Spacer(modifier = Modifier.height((fontSize * 0.6f).value.dp))
        // The shadow and the colour come from the home label style provided through composition,
        // so every folder label matches the other home labels.
        val style = MaterialTheme.typography.bodySmall.copy(shadow = LocalHomeLabelStyle.current.shadow)
        // A line height of 1.1 times the font size keeps the single line compact.
        val lineHeight = fontSize * 1.1f
        val color = LocalHomeLabelStyle.current.color
        Text(
            text = name,
            modifier = Modifier.width(width),
            color = color,
            fontSize = fontSize,
            textAlign = TextAlign.Center,
            lineHeight = lineHeight,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = style,
        )
    }
}

/** Full-screen folder popup. Animates from the folder's position to the
 *  screen centre and lists all folder apps in a grid. */
@Composable
fun FolderPopupOverlay(
    isOpen: Boolean,
    folder: FolderEntity,
    apps: List<AppEntity>,
    backgroundColor: Color,
    textColor: Color,
    iconSettings: IconSettings,
    hideLabels: Boolean = false,
    onAppClick: (AppEntity) -> Unit,
    onAppLongPress: (AppEntity, Rect) -> Unit = { _, _ -> },
    onDismiss: () -> Unit,
    originX: Float = 0f,
    originY: Float = 0f,
    originWidth: Float = 0f,
    originHeight: Float = 0f,
    onAnimProgress: (Float) -> Unit = {},
) {
    // A dp number used both as the minimum grid column width and as the icon size.
    val iconSize = iconSettings.iconSizeDp
    val isDark = isSystemInDarkTheme()
    val density = LocalDensity.current
    val configuration = LocalConfiguration.current
    val badgeViewModel: NotificationBadgeViewModel = koinViewModel()
    val badgeCounts by badgeViewModel.badgeCounts.collectAsState()
    // containerSize is in pixels and can be zero before the window is measured; the
    // configuration's dp size converted to pixels serves as the fallback.
    val windowSize = LocalWindowInfo.current.containerSize
    val screenWidth = if (windowSize.width > 0) {
        windowSize.width.toFloat()
    } else {
        with(density) { configuration.screenWidthDp.dp.toPx() }
    }
    val screenHeight = if (windowSize.height > 0) {
        windowSize.height.toFloat()
    } else {
        with(density) { configuration.screenHeightDp.dp.toPx() }
    }
    // Remembered across recompositions, so the animation keeps its position when the inputs
    // change.
    val animProgress = remember { Animatable(0f) }
    // Restarts whenever isOpen flips. Opening snaps to 0 first, so it always grows from the folder
    // even if a close was still running. The spring's damping below 1 lets progress overshoot 1
    // briefly, and every derived value overshoots with it.
    LaunchedEffect(isOpen) {
        if (isOpen) {
            animProgress.snapTo(0f)
            animProgress.animateTo(1f, spring(dampingRatio = 0.78f, stiffness = 260f))
        } else {
            // Closing uses a fixed 280ms ease rather than a spring, so it ends without a bounce.
            animProgress.animateTo(0f, tween(durationMillis = 280, easing = FastOutSlowInEasing))
        }
    }
    // snapshotFlow emits each new progress value for as long as the overlay stays composed,
    // passing the animation out to the caller.
    LaunchedEffect(Unit) {
        snapshotFlow { animProgress.value }.collect { onAnimProgress(it) }
    }
    // On leaving composition the caller is told progress is 0, so no partially open value is left
    // behind.
    DisposableEffect(Unit) {
        onDispose { onAnimProgress(0f) }
    }
    // Reading the value during composition makes the overlay recompose on every animation frame.
    val progress = animProgress.value
    // Fully closed: nothing left to draw.
    if (progress == 0f && !isOpen) return

    // Matches the panel's fillMaxWidth(0.84f), so the start scale compares like with like.
    val maxPopupWidth = screenWidth * 0.84f
    val centerX = screenWidth / 2f
    // The panel is centred at half the height and then offset down by 15% of it, so its centre
    // sits at 0.65 of the screen height.
    val centerY = 0.65f * screenHeight
    // The start scale is the folder's share of the panel width, clamped to 0.05 to 0.5. On a
    // 1080px screen the panel is 907.2px; a 200px folder starts at about 0.22. A zero panel width
    // uses 0.1.
    val scale = lerp(
        if (maxPopupWidth > 0f) (originWidth / maxPopupWidth).coerceIn(0.05f, 0.5f) else 0.1f,
        1f,
        progress,
    )
    // At progress 0 the panel's centre sits on the folder's centre, because the layer scales about
    // its middle. With originX 200 and centerX 540, shiftX starts at -340 and reaches 0.
    val shiftX = lerp(originX - centerX, 0f, progress)
    val shiftY = lerp(originY - centerY, 0f, progress)
    // The scrim darkens in proportion to progress, up to 0.68 in dark theme or 0.46 in light
    // theme.
    val scrimAlpha = if (isDark) 0.68f else 0.46f
    val containerColor = MaterialTheme.colorScheme.surface
    val borderColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f)
    val titleBackground = MaterialTheme.colorScheme.surfaceContainerHigh.copy(alpha = if (isDark) 0.92f else 0.95f)
    // Corners shrink from 50dp to 28dp as the panel opens; at progress 0.5 they are 39dp.
    val cornerRadius = lerp(50f, 28f, progress)
    // Separate interaction sources with indication null let the scrim, the tint and the panel take
    // clicks without any ripple.
    val scrimInteraction = remember { MutableInteractionSource() }
    val tintInteraction = remember { MutableInteractionSource() }
    val panelInteraction = remember { MutableInteractionSource() }

    Box(modifier = Modifier.fillMaxSize()) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = scrimAlpha * progress))
                .then(
                    if (isOpen) {
                        // Dismiss clicks are accepted only while open, so taps during the closing
                        // animation pass through.
                        Modifier.clickable(interactionSource = scrimInteraction, indication = null) { onDismiss() }
                    } else {
                        Modifier
                    },
                ),
        )
        // A tint of the folder colour, at most 10% alpha, is laid over the scrim; transparent
        // themes skip it.
        if (backgroundColor != Color.Transparent) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(backgroundColor.copy(alpha = progress * 0.1f))
                    .then(
                        if (isOpen) {
                            Modifier.clickable(interactionSource = tintInteraction, indication = null) { onDismiss() }
                        } else {
                            Modifier
                        },
                    ),
            )
        }
        val screenHeightDp = with(density) { screenHeight.toDp() }
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Moves the panel down by 15% of the screen height, which is where centerY comes from.
            val offsetY = with(density) { (0.15f * screenHeight).toDp() }
            // graphicsLayer comes before background, border and clickable, so all of them are
            // scaled, moved and clipped with the panel. The height is capped at half the screen,
            // and the grid scrolls past that.
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.84f)
                    .heightIn(max = screenHeightDp * 0.5f)
                    .offset(y = offsetY)
                    .graphicsLayer {
                        scaleX = scale
                        scaleY = scale
                        translationX = shiftX
                        translationY = shiftY
                        alpha = progress
                        shape = RoundedCornerShape(cornerRadius.dp)
                        clip = true
                        shadowElevation = progress * 36f
                    }
                    .background(containerColor, RoundedCornerShape(cornerRadius.dp))
                    .border(1.dp, borderColor.copy(alpha = 0.05f), RoundedCornerShape(cornerRadius.dp))
                    .then(
                        if (isOpen) {
                            // Swallow taps so they don't reach the scrim.
                            Modifier.clickable(interactionSource = panelInteraction, indication = null) {}
                        } else {
                            Modifier
                        },
                    )
                    .padding(horizontal = 20.dp, vertical = 20.dp),
            ) {
                // Content fades in during the last 70% of the opening animation.
                val contentAlpha = ((progress - 0.3f) / 0.7f).coerceIn(0f, 1f)
                Column(modifier = Modifier.graphicsLayer { alpha = contentAlpha }) {
                    if (!folder.name.isBlank()) {
                        Text(
                            text = folder.name,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 20.dp)
                                .clip(RoundedCornerShape(12.dp))
                                .background(titleBackground)
                                .padding(horizontal = 20.dp, vertical = 8.dp),
                            color = textColor,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyLarge,
                        )
                    }
                    // Adaptive columns fit as many columns as allow each to be at least the icon
                    // size wide.
                    LazyVerticalGrid(
                        columns = GridCells.Adaptive(iconSize.dp),
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        userScrollEnabled = isOpen,
                    ) {
                        itemsIndexed(
                            items = apps,
                            key = { _, app -> app.packageName + "_" + app.userSerial },
                        ) { _, app ->
                            var iconBounds by remember { mutableStateOf(Rect.Zero) }
                            // Badge counts use the same "package:userSerial" key as the home
                            // previews.
                            val notificationCount = badgeCounts[app.packageName + ":" + app.userSerial] ?: 0
                            Column(
                                modifier = Modifier
                                    .onGloballyPositioned { iconBounds = it.boundsInWindow() }
                                    .pointerInput(isOpen, app) {
                                        if (isOpen) {
                                            detectTapGestures(
                                                onTap = { onAppClick(app) },
                                                onLongPress = { onAppLongPress(app, iconBounds) },
                                            )
                                        }
                                    },
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                AppIconBasic(
                                    appPackage = app.packageName,
                                    label = app.userName ?: app.appName,
                                    iconSizeDp = iconSize.dp,
                                    settings = iconSettings,
                                    isWork = app.isWorkProfile,
                                    isClone = app.isClonedApp,
                                    badgeCount = notificationCount,
                                )
                                // hideLabels hides only the text under each icon; the icons keep
                                // their size.
                                if (!hideLabels) {
                                    Text(
                                        text = app.userName ?: app.appName,
                                        color = textColor,
                                        textAlign = TextAlign.Center,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                        style = MaterialTheme.typography.labelSmall,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Linear interpolation: fraction 0 gives start and fraction 1 gives stop. lerp(50, 28, 0.5) = -22
 * × 0.5 + 50 = 39. Fractions above 1 extrapolate past stop.
 */
private fun lerp(start: Float, stop: Float, fraction: Float): Float = (stop - start) * fraction + start

/*
 * Renders an app group element from three inputs: the group row with its JSON config and layout
 * type, the group's item rows, and the full app list that items are resolved against by package
 * and user serial. The parsed config drives visibility timing, background, icon and label size,
 * and the spacing of each layout. A local AppCell draws one app, and the chosen layout only
 * decides where cells go and whether labels sit beside or under icons. The revealed flag is the
 * only state: any press on the element sets it, and a timed effect clears it.
 */
package com.welrovan.hype.presentation.home.elements.appgroup

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.AppGroupConfig
import com.welrovan.hype.data.room.model.AppGroupEntity
import com.welrovan.hype.data.room.model.AppGroupItemEntity
import com.welrovan.hype.data.room.model.HomeElementEntity
import com.welrovan.hype.icon.AppIconBasic
import com.welrovan.hype.presentation.home.utility.scaleClickable
import com.welrovan.hype.ui.theme.LocalHomeLabelStyle
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.delay

/**
 * An app group on a home page: its apps as a list, a grid or a circle, as its layout type and
 * config say, over the configured background. With showGroupOnInteraction the group shows only
 * for a few seconds after a touch.
 */
@Composable
fun AppGroupElementContent(
    element: HomeElementEntity,
    group: AppGroupEntity?,
    items: List<AppGroupItemEntity>,
    apps: List<AppEntity>,
    iconSettings: IconSettings,
    onAppClick: (AppEntity) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The config is parsed again only when its string changes; a missing group parses an empty
    // JSON object, so every setting takes fromJson's defaults.
    val config = remember(group?.config) { AppGroupConfig.fromJson(group?.config ?: "{}") }
    // The group's apps in their stored order; items whose app is gone are skipped.
    val groupApps = remember(items, apps) {
        items.sortedBy { it.sortOrder }.mapNotNull { item ->
            apps.firstOrNull { it.packageName == item.packageName && it.userSerial == item.userSerial }
        }
    }
    // The group starts visible when reveal mode is off and hidden when it is on.
    var revealed by remember { mutableStateOf(!config.showGroupOnInteraction) }
    // Keyed on revealed, so each press that flips it from false to true starts a fresh 3000 ms
    // timer that hides the group again. A press while already revealed leaves the key unchanged,
    // so the running timer keeps its original end.
    LaunchedEffect(revealed, config.showGroupOnInteraction) {
        if (config.showGroupOnInteraction && revealed) {
            delay(3000)
            revealed = false
        }
    }
    // With reveal mode off the alpha stays 1 whatever revealed holds; otherwise it animates
    // between 1 and 0.
    val contentAlpha by animateFloatAsState(if (revealed || !config.showGroupOnInteraction) 1f else 0f, label = "groupReveal")
    // Any background type other than BG_NONE draws the configured color, with its own alpha
    // replaced by backgroundOpacity.
    val background = when (config.backgroundType) {
        AppGroupConfig.BG_NONE -> Color.Transparent
        else -> Color(config.backgroundColor).copy(alpha = config.backgroundOpacity)
    }
    // The global icon size is scaled by iconScale, e.g. 48 with iconScale 1.25 gives 60.dp, which
    // makes grid and circle cells 76.dp wide.
    val iconSize = (iconSettings.iconSizeDp * config.iconScale).dp
    // Only the list layout uses this alignment; unknown values fall back to Start.
    val horizontal = when (config.alignment) {
        AppGroupConfig.ALIGN_CENTER -> Alignment.CenterHorizontally
        AppGroupConfig.ALIGN_RIGHT -> Alignment.End
        else -> Alignment.Start
    }

    @Composable
    fun AppCell(app: AppEntity, withLabelBeside: Boolean) {
        val label: @Composable () -> Unit = {
            if (config.showLabel) {
                Text(
                    app.appName,
                    color = LocalHomeLabelStyle.current.color,
                    fontSize = (12 * config.labelScale).sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        // List rows put the label to the right of the icon and make the whole row the click
        // target. Grid and circle cells stack the label under the icon in a column 16.dp wider
        // than the icon, where long names are cut with an ellipsis.
        if (withLabelBeside) {
            Row(Modifier.scaleClickable { onAppClick(app) }, verticalAlignment = Alignment.CenterVertically) {
                if (config.showIcon) AppIconBasic(app.packageName, app.appName, iconSize)
                Box(Modifier.padding(start = 8.dp)) { label() }
            }
        } else {
            Column(Modifier.width(iconSize + 16.dp).scaleClickable { onAppClick(app) }, horizontalAlignment = Alignment.CenterHorizontally) {
                if (config.showIcon) AppIconBasic(app.packageName, app.appName, iconSize)
                label()
            }
        }
    }

    // The press detector comes before alpha in the chain, so a fully faded group still receives
    // the press that reveals it.
    Box(
        modifier = modifier
            .fillMaxSize()
            .pointerInput(config.showGroupOnInteraction) {
                detectTapGestures(onPress = { revealed = true })
            }
            .alpha(contentAlpha)
            .clip(RoundedCornerShape(config.backgroundCornerRadius.dp))
            .background(background)
            .padding(8.dp)
    ) {
        // A missing group falls back to the list layout, as does any layout type not matched here.
        when (group?.layoutType ?: AppGroupEntity.LAYOUT_LIST) {
            AppGroupEntity.LAYOUT_GRID -> FlowRow(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.spacedBy(config.gridGap.dp),
                verticalArrangement = Arrangement.spacedBy(config.gridGap.dp),
                maxItemsInEachRow = config.columns.coerceAtLeast(1),
            ) { groupApps.forEach { AppCell(it, withLabelBeside = false) } }
            AppGroupEntity.LAYOUT_CIRCLE -> BoxWithConstraints(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // Apps sit evenly on a circle of the configured radius, the first at the top.
                groupApps.forEachIndexed { index, app ->
                    val angle = 2 * Math.PI * index / groupApps.size.coerceAtLeast(1) - Math.PI / 2 + config.spacing
                    Box(Modifier.offset((config.radius * cos(angle)).dp, (config.radius * sin(angle)).dp)) {
                        AppCell(app, withLabelBeside = false)
                    }
                }
            }
            else -> Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(config.listGap.dp),
                horizontalAlignment = horizontal,
            ) { groupApps.forEach { AppCell(it, withLabelBeside = true) } }
        }
    }
}

/*
 * Builds the icon settings screen, where the user picks an icon pack and sets size, scale, shape,
 * themed colours and badges for the home screen, dock or drawer. IconSettingsScreen reads the view
 * model's flows and chooses one place's settings by the selected segment. Every change goes back
 * through a view model update call that carries that same place. At most one sheet or dialog is
 * open at a time: it is named by `sheet` and shown by the `showSheet` flag, and closing one clears
 * the flag and then the name. The private and internal composables below draw the rows, sliders,
 * switches and option tiles those sheets use.
 */
package com.welrovan.hype.presentation.settings.icon

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asComposePath
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import androidx.navigation.NavController
import com.welrovan.hype.R
import com.welrovan.hype.components.home.phiModalBottomSheet
import com.welrovan.hype.components.premium.PremiumDialog
import com.welrovan.hype.components.settings.FeatureCard
import com.welrovan.hype.data.local.model.BadgeStyle
import com.welrovan.hype.data.local.model.FeatureItem
import com.welrovan.hype.data.local.model.IconContext
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.local.model.IconShape
import com.welrovan.hype.data.local.model.ThemedIconPreset
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.icon.IconPackInfo
import com.welrovan.hype.icon.IconPackLoader
import com.welrovan.hype.icon.getIconShapePath
import com.welrovan.hype.presentation.nav.Premium
import com.welrovan.hype.utility.ColorPickerDialog
import org.koin.compose.viewmodel.koinViewModel

/**
 * One tip of the user guide card: a bullet and the tip's text.
 */
@Composable
internal fun GuideItem(text: String) {
    // The bullet uses the primary colour and the tip uses the muted onSurfaceVariant colour, with
    // 8 dp between them.
    Row {
        Text(text = "\u2022", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.bodyMedium)
        Spacer(Modifier.width(8.dp))
        Text(text = text, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
    }
}

/** Which sheet or dialog of the screen is open. */
private enum class IconSheet { PACK, SHAPE, THEMED, BADGE }

/**
 * The icons of the home screen, the dock and the drawer: the icon pack of the current space, and
 * per place the size, shape, themed colours, badges and shape animation. Material shapes and
 * badges are Pro.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun IconSettingsScreen(
    navController: NavController,
    viewModel: IconSettingsViewModel = koinViewModel()
) {
    // Passed to loadIconPacks when the screen first composes.
    val context = LocalContext.current
    // Supplies the pinned and dock settings, while the drawer's settings come from their own flow
    // below.
    val all by viewModel.allSettings.collectAsState()
    val selectedPack by viewModel.selectedIconPack.collectAsState()
    // Keeps the drawer settings current, which applyDrawerSettingsToAll copies from.
    val drawerSettings by viewModel.drawerSettings.collectAsState()
    // Starts on the drawer tab. Every update call below passes this value, so the segmented row
    // decides which place a change is written to.
    var iconContext by remember { mutableStateOf(IconContext.DRAWER) }
    // For example, with DOCK selected the sliders show and edit all.dock. Any value other than
    // PINNED or DOCK falls back to the drawer settings.
    val settings = when (iconContext) {
        IconContext.PINNED -> all.pinned
        IconContext.DOCK -> all.dock
        else -> drawerSettings
    }
    // Lets the large top bar collapse as the column scrolls; its nestedScrollConnection is
    // attached to the content below.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    // Names the overlay that is shown. It stays set until the effect below sees showSheet become
    // false, so a closing sheet keeps its content while it goes away.
    var sheet by remember { mutableStateOf<IconSheet?>(null) }
    val showSheet = remember { mutableStateOf(false) }
    val showProDialog = remember { mutableStateOf(false) }
    // Null means no colour picker is open; true edits the custom foreground colour and false edits
    // the background.
    var pickingForeground by remember { mutableStateOf<Boolean?>(null) }
    val iconPacks = remember { mutableStateOf<List<IconPackInfo>>(emptyList()) }
    // Starts true and is handed, with iconPacks, to loadIconPacks, which fills both.
    val isLoadingPacks = remember { mutableStateOf(true) }
    // The Unit key runs the load once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { loadIconPacks(context, iconPacks, isLoadingPacks) }
    // A sheet's own selection closes it through showSheet.
    LaunchedEffect(showSheet.value) { if (!showSheet.value) sheet = null }
    // Sets the name before raising the flag, so the when below already knows which sheet to draw
    // once the flag turns true.
    val open: (IconSheet) -> Unit = { sheet = it; showSheet.value = true }

    // Drawn before the sheets. Upgrade closes the dialog first and only then navigates to the
    // Premium route.
    if (showProDialog.value) {
        PremiumDialog(
            onDismiss = { showProDialog.value = false },
            onUpgrade = {
                showProDialog.value = false
                navController.navigate(Premium)
            }
        )
    }
    // Only the channel being edited is replaced. The other colour is passed back unchanged from
    // the current settings, so picking a foreground keeps the existing background.
    pickingForeground?.let { foreground ->
        ColorPickerDialog(
            if (foreground) settings.customForegroundColor else settings.customBackgroundColor,
            { color ->
                if (foreground) viewModel.updateCustomColors(iconContext, color, settings.customBackgroundColor)
                else viewModel.updateCustomColors(iconContext, settings.customForegroundColor, color)
            },
            { pickingForeground = null }
        )
    }
    // Because sheet holds a single value, opening one overlay replaces any other.
    when (sheet) {
        // The first row stands for the system icons under the key "default", which is the value
        // selectedPack is compared with.
        IconSheet.PACK -> phiModalBottomSheet(onDismiss = { showSheet.value = false }) {
            val bundledDesc = stringResource(R.string.icon_pack_bundled_desc)
            LazyColumn(modifier = Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(3.dp)) {
                item {
                    // An empty package name hides the row's second line, and a null icon draws a
                    // plain primary circle.
                    IconPackOptionItem(
                        name = stringResource(R.string.icon_pack_system),
                        packageName = "",
                        icon = null,
                        isSelected = selectedPack == "default",
                        onClick = { viewModel.setIconPack("default"); showSheet.value = false }
                    )
                }
                // Hands over the index together with the whole list, so each row reads its pack
                // from iconPacks.value.
                itemsIndexed(iconPacks.value) { index, _ ->
                    IconPackItemContent(index, iconPacks.value, bundledDesc, selectedPack, viewModel::setIconPack, showSheet)
                }
                item { Spacer(Modifier.height(24.dp)) }
            }
        }
        IconSheet.SHAPE -> phiModalBottomSheet(onDismiss = { showSheet.value = false }) {
            // Four fixed columns with a fixed height of 420 dp, so the grid has bounded height
            // inside the sheet.
            LazyVerticalGrid(
                columns = GridCells.Fixed(4),
                modifier = Modifier.padding(horizontal = 16.dp).height(420.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Keying on shape.id keeps each tile tied to its shape when the list is
                // recomposed.
                items(IconShape.entries.toList(), key = { it.id }) { shape ->
                    // Material shapes need Pro; a free user gets the upgrade dialog instead.
                    val allowed = !shape.isProOnly || Prefs.proUser
                    ShapeOptionItem(
                        shape = shape,
                        isSelected = settings.shape == shape,
                        isPro = shape.isProOnly,
                        onClick = ShapeProSelectionAction(
                            allowed, { viewModel.updateShape(iconContext, it) }, shape, showSheet, showProDialog
                        )
                    )
                }
            }
        }
        IconSheet.THEMED -> phiModalBottomSheet(onDismiss = { showSheet.value = false }) {
            val presets = ThemedIconPreset.entries.toList()
            // Built once from the current preset and custom colours, then called for each row with
            // the item scope as receiver and the row index.
            val renderer = ThemedIconSelectorItem(
                presets, settings.themedIconPreset, settings.customForegroundColor, settings.customBackgroundColor,
                { viewModel.updateThemedPreset(iconContext, it) }, showSheet
            )
            LazyColumn(modifier = Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(3.dp)) {
                itemsIndexed(presets) { index, _ -> renderer(this, index) }
                item { Spacer(Modifier.height(24.dp)) }
            }
        }
        // Badges use a dialog rather than a bottom sheet, yet dismissing it clears the same
        // showSheet flag.
        IconSheet.BADGE -> AlertDialog(
            onDismissRequest = { showSheet.value = false },
            title = { Text(stringResource(R.string.icon_badge_style)) },
            text = {
                Column {
                    BadgeStyle.entries.forEach { style ->
                        // Badges are Pro (a backup holding one is Pro-only); a free user gets the
                        // upgrade dialog instead.
                        val isPro = style != BadgeStyle.NONE
                        Row(
                            modifier = Modifier.fillMaxWidth().clickable {
                                // A free user who taps DOT gets the Pro dialog while the badge
                                // dialog stays open. NONE, or any style for a Pro user, is saved
                                // and the dialog closes.
                                if (!isPro || Prefs.proUser) {
                                    viewModel.updateBadgeStyle(iconContext, style); showSheet.value = false
                                } else {
                                    showProDialog.value = true
                                }
                            },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // A null onClick leaves taps to the row's clickable, so the whole row
                            // selects the style.
                            RadioButton(selected = settings.badgeStyle == style, onClick = null)
                            Text(badgeStyleName(style), color = MaterialTheme.colorScheme.onSurface)
                            if (isPro) Text(stringResource(R.string.pro_badge), Modifier.padding(start = 8.dp), MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelSmall)
                        }
                    }
                }
            },
            confirmButton = { TextButton(onClick = { showSheet.value = false }) { Text(stringResource(R.string.common_close)) } }
        )
        // Nothing is open.
        null -> {}
    }

    // The top bar title is transparent, so the background colour shows through behind it.
    Scaffold(
        topBar = {
            LargeTopAppBar(
                title = { Text(text = stringResource(R.string.icon_customization)) },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }, content = IconSettingsComposableSingletons.backIcon)
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
                scrollBehavior = scrollBehavior
            )
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(top = padding.calculateTopPadding())
                .nestedScroll(scrollBehavior.nestedScrollConnection)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.spacedBy(3.dp)
        ) {
            // Shows the label of the installed pack whose package matches selectedPack. "default",
            // or a pack that is not, or not yet, loaded, falls back to the system label.
            val packLabel = iconPacks.value.firstOrNull { it.packageName == selectedPack }?.label
                ?: stringResource(R.string.icon_pack_system)
            FeatureCard(
                FeatureItem("icon_pack", stringResource(R.string.icon_pack_title), "", R.drawable.icon_pack, isDrop = true, drop = packLabel)
            ) { open(IconSheet.PACK) }
            Spacer(Modifier.height(9.dp))
            // Holds the home, dock and drawer tabs. Tapping one only changes iconContext, which
            // reselects settings above.
            SingleChoiceSegmentedButtonRow(modifier = Modifier.fillMaxWidth()) {
                val places = listOf(
                    IconContext.PINNED to R.string.icon_place_home,
                    IconContext.DOCK to R.string.icon_place_dock,
                    IconContext.DRAWER to R.string.icon_place_drawer
                )
                places.forEachIndexed { index, (place, label) ->
                    SegmentedButton(
                        selected = iconContext == place,
                        onClick = { iconContext = place },
                        shape = SegmentedButtonDefaults.itemShape(index, places.size)
                    ) { Text(stringResource(label)) }
                }
            }
            Spacer(Modifier.height(9.dp))
            // The size warning card is shown only on the home tab.
            if (iconContext == IconContext.PINNED) {
                Card(colors = CardDefaults.cardColors(containerColor = Color.Transparent), content = IconSettingsComposableSingletons.iconSizeWarning)
            }
            // Size ranges from 24 to 80 dp. The slider's float is cut to an Int when saved, so
            // 47.8 is stored as 47.
            IconSlider(R.string.icon_size, settings.iconSizeDp.toFloat(), 24f..80f, "${settings.iconSizeDp} dp") {
                viewModel.updateIconSize(iconContext, it.toInt())
            }
            // Scale ranges from 0.5 to 1.5 and is shown as a percentage, so 1.25 reads 125%.
            IconSlider(R.string.icon_scale, settings.iconScale, 0.5f..1.5f, "${(settings.iconScale * 100).toInt()}%") {
                viewModel.updateIconScale(iconContext, it)
            }
            FeatureCard(
                FeatureItem("shape", stringResource(R.string.icon_shape), "", R.drawable.shape, isDrop = true, drop = settings.shape.displayName)
            ) { open(IconSheet.SHAPE) }
            // Corner radius applies only to ROUNDED_SQUARE, from 0 to 50 percent. For other shapes
            // it stays stored but hidden.
            if (settings.shape == IconShape.ROUNDED_SQUARE) {
                IconSlider(R.string.corner_radius, settings.cornerRadiusPercent.toFloat(), 0f..50f, "${settings.cornerRadiusPercent}%") {
                    viewModel.updateCornerRadius(iconContext, it.toInt())
                }
            }
            IconSwitch("enforce_shape", R.string.icon_enforce_shape, R.drawable.shape, settings.enforceShape) {
                viewModel.updateEnforceShape(iconContext, it)
            }
            IconSwitch("animate_shape", R.string.icon_animate_shape, R.drawable.animate, settings.animateShape) {
                viewModel.updateAnimateShape(iconContext, it)
            }
            FeatureCard(
                FeatureItem(
                    "themed", stringResource(R.string.icon_themed), "", R.drawable.theme,
                    isDrop = true, drop = themedPresetName(settings.themedIconPreset)
                )
            ) { open(IconSheet.THEMED) }
            // The colour buttons appear only for the CUSTOM preset, and each opens the picker
            // above for one channel.
            if (settings.themedIconPreset == ThemedIconPreset.CUSTOM) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedButton(onClick = { pickingForeground = true }) { Text(stringResource(R.string.icon_foreground)) }
                    OutlinedButton(onClick = { pickingForeground = false }) { Text(stringResource(R.string.background)) }
                }
            }
            // Force-themed has no meaning when theming is off, so it is hidden for DISABLED.
            if (settings.themedIconPreset != ThemedIconPreset.DISABLED) {
                IconSwitch("force_themed", R.string.icon_force_themed, R.drawable.theme, settings.forceThemed) {
                    viewModel.updateForceThemed(iconContext, it)
                }
            }
            FeatureCard(
                FeatureItem("badge", stringResource(R.string.icon_badge_style), "", R.drawable.notification, isDrop = true, drop = badgeStyleName(settings.badgeStyle))
            ) { open(IconSheet.BADGE) }
            Spacer(Modifier.height(9.dp))
            // Copying the drawer settings to the other places is offered only from the drawer tab.
            if (iconContext == IconContext.DRAWER) {
                TextButton(onClick = { viewModel.applyDrawerSettingsToAll() }, content = IconSettingsComposableSingletons.dockPinnedItem)
            }
            TextButton(onClick = { viewModel.clearCache() }, content = IconSettingsComposableSingletons.iconCacheItem)
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(20.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainer),
                content = IconSettingsComposableSingletons.guideList
            )
            Spacer(Modifier.height(24.dp))
        }
    }
}

@Composable
private fun themedPresetName(preset: ThemedIconPreset): String = stringResource(
    when (preset) {
        ThemedIconPreset.DISABLED -> R.string.icon_themed_off
        ThemedIconPreset.MATERIAL_YOU -> R.string.icon_themed_material_you
        ThemedIconPreset.BLACK_ON_WHITE -> R.string.icon_themed_black_on_white
        ThemedIconPreset.WHITE_ON_BLACK -> R.string.icon_themed_white_on_black
        ThemedIconPreset.TRANSPARENT -> R.string.icon_themed_transparent
        ThemedIconPreset.CUSTOM -> R.string.custom_colors_title
    }
)

@Composable
private fun badgeStyleName(style: BadgeStyle): String = stringResource(
    when (style) {
        // NONE shares its label string with the shortcuts screen.
        BadgeStyle.NONE -> R.string.shortcuts_item_none
        BadgeStyle.DOT -> R.string.icon_badge_dot
        BadgeStyle.COUNT -> R.string.icon_badge_count
    }
)

/**
 * A tap on the card flips the stored value, just as moving the switch does through onChecked.
 */
@Composable
private fun IconSwitch(id: String, title: Int, icon: Int, checked: Boolean, onChange: (Boolean) -> Unit) {
    FeatureCard(FeatureItem(id, stringResource(title), "", icon, isSwitch = true, isChecked = checked, onChecked = onChange)) {
        onChange(!checked)
    }
}

/** A slider saved when the finger lifts, with its current value beside the title. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun IconSlider(title: Int, value: Float, range: ClosedFloatingPointRange<Float>, label: String, onChange: (Float) -> Unit) {
    // Keyed on the saved value, so the local position resets whenever the stored setting changes.
    // While dragging, only this local copy moves, and onChange runs once when the finger lifts,
    // giving one write per gesture.
    var current by remember(value) { mutableFloatStateOf(value) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(6.dp))
            .background(MaterialTheme.colorScheme.surfaceContainer)
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        // The label comes from the caller's saved value, not from current, so it shows the new
        // number only after the drag ends and the setting is saved.
        Text("${stringResource(title)}  $label", color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleMedium)
        Slider(
            value = current,
            onValueChange = { current = it },
            onValueChangeFinished = { onChange(current) },
            valueRange = range,
            thumb = IconSettingsComposableSingletons.iconBox
        )
    }
}

/** One icon pack: its icon, name and package, selected or not. */
@Composable
internal fun IconPackOptionItem(name: String, packageName: String, icon: android.graphics.drawable.Drawable?, isSelected: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(6.dp))
            .background(if (isSelected) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.surfaceContainer)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Rasterised at 96 by 96 px and remembered per drawable instance, so it is not redrawn on
        // every recomposition.
        val bitmap = remember(icon) { icon?.toBitmap(96, 96)?.asImageBitmap() }
        // With no icon, a 36 dp primary circle takes the icon's place.
        if (bitmap != null) Image(bitmap, contentDescription = null, modifier = Modifier.size(36.dp))
        else Box(Modifier.size(36.dp).clip(CircleShape).background(MaterialTheme.colorScheme.primary))
        Spacer(Modifier.width(16.dp))
        Column {
            Text(name, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleMedium)
            // An empty package name, as the system entry has, drops the second line.
            if (packageName.isNotEmpty()) {
                Text(packageName, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

/** One shape, drawn as its icon outline; Pro shapes carry the badge. */
@Composable
internal fun ShapeOptionItem(shape: IconShape, isSelected: Boolean, isPro: Boolean, onClick: () -> Unit) {
    val color = MaterialTheme.colorScheme.primary
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .background(if (isSelected) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.surfaceContainer)
            .clickable(onClick = onClick)
            .padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Canvas(modifier = Modifier.size(40.dp)) {
            // The outline is built in Android path form for the canvas width in pixels, then
            // converted to a Compose path and filled with the primary colour.
            drawPath(getIconShapePath(shape, size.width.toInt(), 35).asComposePath(), color)
        }
        Text(shape.displayName, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.labelSmall, maxLines = 1)
        if (isPro) Text(stringResource(R.string.pro_badge), color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelSmall)
    }
}

/** One themed-icon preset with a sample of its colours. */
@Composable
internal fun ThemeOptionItem(preset: ThemedIconPreset, selected: Boolean, customFg: Int, customBg: Int, onSelected: () -> Unit) {
    // Gives each preset a foreground and background pair for the sample. CUSTOM turns the stored
    // ARGB ints into colours, and the theme-based presets follow the current colour scheme.
    val (fg, bg) = when (preset) {
        ThemedIconPreset.BLACK_ON_WHITE -> Color.Black to Color.White
        ThemedIconPreset.WHITE_ON_BLACK -> Color.White to Color.Black
        ThemedIconPreset.TRANSPARENT -> MaterialTheme.colorScheme.onSurface to Color.Transparent
        ThemedIconPreset.CUSTOM -> Color(customFg) to Color(customBg)
        ThemedIconPreset.MATERIAL_YOU -> MaterialTheme.colorScheme.primary to MaterialTheme.colorScheme.surfaceContainerHighest
        ThemedIconPreset.DISABLED -> MaterialTheme.colorScheme.onSurfaceVariant to MaterialTheme.colorScheme.surfaceVariant
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(6.dp))
            .background(if (selected) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.surfaceContainer)
            .clickable(onClick = onSelected)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The outer 36 dp circle shows the background and carries an outline border, so white or
        // transparent backgrounds still show an edge. The inner 14 dp dot shows the foreground.
        Box(
            modifier = Modifier.size(36.dp).clip(CircleShape).background(bg).border(1.dp, MaterialTheme.colorScheme.outline, CircleShape),
            contentAlignment = Alignment.Center
        ) { Box(Modifier.size(14.dp).clip(CircleShape).background(fg)) }
        Spacer(Modifier.width(16.dp))
        Text(themedPresetName(preset), color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleMedium)
    }
}

/*
 * Builds an editing screen for one stored theme preset. The preset is read from
 * ThemePresetsViewModel as a flow, and every change is written straight back through updateTheme
 * as an edited copy. A base colour scheme is built from the preset for the chosen light or dark
 * mode, and that mode's role overrides are laid on top. The result drives both the preview card
 * and the swatches in each row. Tapping a row only records which seed or role was chosen; the
 * dialogs at the end of the composable read that state and do the saving. Apart from selection
 * state and the rename draft, nothing is held locally, so the screen always shows the latest
 * emitted preset.
 */
package com.welrovan.hype.presentation.settings.theming

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.welrovan.hype.R
import com.welrovan.hype.components.help.SectionHeader
import com.welrovan.hype.ui.theme.ThemePreset
import com.welrovan.hype.ui.theme.rememberPresetBaseScheme
import com.welrovan.hype.ui.theme.roleColor
import com.welrovan.hype.ui.theme.themeRoleGroups
import com.welrovan.hype.ui.theme.withOverrides
import com.welrovan.hype.utility.ColorPickerDialog
import com.materialkolor.PaletteStyle
import org.koin.compose.viewmodel.koinViewModel
import java.util.Locale

/**
 * Sets the order of the palette style chips and pairs each style with its label resource; the
 * chips compare and store the style's name, not the enum itself.
 */
private val paletteStyleLabels = listOf(
    PaletteStyle.TonalSpot to R.string.palette_style_tonal_spot,
    PaletteStyle.Fidelity to R.string.palette_style_fidelity,
    PaletteStyle.Vibrant to R.string.palette_style_vibrant,
    PaletteStyle.Expressive to R.string.palette_style_expressive,
    PaletteStyle.Neutral to R.string.palette_style_neutral,
    PaletteStyle.Rainbow to R.string.palette_style_rainbow,
    PaletteStyle.FruitSalad to R.string.palette_style_fruit_salad,
    PaletteStyle.Monochrome to R.string.palette_style_monochrome,
    PaletteStyle.Content to R.string.palette_style_content,
)

/**
 * Editor for one preset: its seed colours, palette style and per-role overrides.
 * Overrides are kept separately for the light and dark scheme; the tab row picks
 * which one is previewed and edited.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ThemePresetEditScreen(
    navController: NavController,
    presetId: Long,
    model: ThemePresetsViewModel = koinViewModel(),
) {
    // The flow is remembered per presetId, so recomposition reuses the same subscription and only
    // a new id starts a new one; collection starts from null until the first emission.
    val preset by remember(presetId) { model.presetFlow(presetId) }.collectAsState(initial = null)
    // Until the flow emits a non-null preset, the composable returns early and draws nothing, not
    // even the top bar; everything below may therefore treat current as present.
    val current = preset ?: return

    // Which scheme is shown and edited; starts on the one the system uses.
    val systemDark = isSystemInDarkTheme()
    // rememberSaveable keeps the chosen mode across recreation, and systemDark is only the
    // starting value; a later system theme change does not switch the tab.
    var dark by rememberSaveable { mutableStateOf(systemDark) }
    // The base scheme depends on the preset and the mode only; overrides are applied separately on
    // the next lines, so they can be shown and cleared per mode.
    val scheme = rememberPresetBaseScheme(current, dark)
    val overrides = current.overridesFor(dark)
    // Keyed on the base scheme and the overrides map, so the overrides are applied again only when
    // one of them changes, for example after a save or a tab switch.
    val previewScheme = remember(scheme, overrides) { scheme.withOverrides(overrides) }

    // Non-null while the seed colour picker is open; the value says which of the three seeds it
    // writes.
    var seedTarget by remember { mutableStateOf<SeedTarget?>(null) }
    // Role key whose override picker is open, or null when no picker is shown.
    var roleTarget by remember { mutableStateOf<String?>(null) }
    var renameOpen by remember { mutableStateOf(false) }
    // Shared by the top app bar and the list's nested scroll, so scrolling the list collapses the
    // large title bar.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()

    // Every edit goes through here as a full preset copy; nothing updates local state directly, so
    // the change shows only once the flow emits again.
    fun save(updated: ThemePreset) {
        model.updateTheme(updated)
    }

    // Drops an override when handed null.
    fun setOverride(key: String, value: Int?) {
        // The map is copied before it is changed, so the current preset object is never mutated.
        // For example, in dark mode with override key k set, calling setOverride(k, null) saves
        // darkOverrides without k and leaves lightOverrides unchanged.
        val updated = current.overridesFor(dark).toMutableMap()
        if (value == null) updated.remove(key) else updated[key] = value
        save(
            if (dark) {
                current.copy(darkOverrides = updated)
            } else {
                current.copy(lightOverrides = updated)
            },
        )
    }

    Scaffold(
        topBar = {
            LargeTopAppBar(
                title = {
                    Text(
                        text = current.name,
                        style = if (scrollBehavior.state.collapsedFraction < 0.5f) {
                            // Below half collapsed (say collapsedFraction 0.3) the title uses the
                            // large headline style; from 0.5 upward it switches to the smaller
                            // title style of the collapsed bar.
                            MaterialTheme.typography.headlineLarge
                        } else {
                            MaterialTheme.typography.titleLarge
                        },
                    )
                },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        // Leaving the screen needs no save step, because every edit is already
                        // stored when it is made.
                        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
                actions = {
                    IconButton(onClick = { renameOpen = true }) {
                        // Only opens the rename dialog; the new name is saved from the dialog's
                        // confirm button.
                        Icon(imageVector = Icons.Default.Edit, contentDescription = null)
                    }
                },
                colors = TopAppBarDefaults.largeTopAppBarColors(containerColor = Color.Transparent),
                scrollBehavior = scrollBehavior,
            )
        },
        containerColor = MaterialTheme.colorScheme.background,
    ) { padding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .nestedScroll(scrollBehavior.nestedScrollConnection)
                .padding(top = padding.calculateTopPadding()),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 4.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The mode switch and the preview share one list item, so they scroll together at the
            // top of the list.
            item {
                Spacer(modifier = Modifier.height(12.dp))
                // The row takes 60% of the item width and is centred by the column's horizontal
                // alignment.
                SingleChoiceSegmentedButtonRow(modifier = Modifier.fillMaxWidth(0.6f)) {
                    // index and count give each button its own corners of the shared 12dp rounded
                    // shape, so the pair looks like one segmented control.
                    SegmentedButton(
                        selected = !dark,
                        onClick = { dark = false },
                        shape = SegmentedButtonDefaults.itemShape(
                            index = 0,
                            count = 2,
                            baseShape = RoundedCornerShape(12.dp),
                        ),
                        label = { Text(text = "Light") },
                    )
                    SegmentedButton(
                        selected = dark,
                        onClick = { dark = true },
                        shape = SegmentedButtonDefaults.itemShape(
                            index = 1,
                            count = 2,
                            baseShape = RoundedCornerShape(12.dp),
                        ),
                        label = { Text(text = "Dark") },
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
                // Draws from previewScheme, so seed, style and override edits show here once they
                // are saved.
                ThemeEditPreview(previewScheme)
            }

            // Seeds apply to both light and dark schemes, unlike the role overrides further down,
            // which belong to one mode.
            item { SectionHeader("Seed colors") }
            item {
                Column(
                    modifier = Modifier.clip(RoundedCornerShape(20.dp)),
                    verticalArrangement = Arrangement.spacedBy(3.dp),
                ) {
                    // With no primary seed, color is null and the row's swatch falls back to the
                    // preview's primary colour, while the text shows the system default label.
                    EditColorRow(
                        label = stringResource(R.string.theming_primary_color),
                        color = current.seedPrimary?.let { Color(it) },
                        hex = current.seedPrimary?.hexString()
                            ?: stringResource(R.string.theming_system_default),
                        background = previewScheme.primary,
                        onClick = { seedTarget = SeedTarget.PRIMARY },
                        // Clearing the primary seed clears the other seeds too.
                        onClear = if (current.seedPrimary != null) {
                            {
                                // Passing null for onClear hides the Reset button, so Reset
                                // appears only on rows that hold a stored value.
                                save(current.copy(seedPrimary = null, seedSecondary = null, seedTertiary = null))
                            }
                        } else {
                            null
                        },
                    )
                    // An unset secondary seed shows the preview's generated secondary colour and
                    // the generated-from-primary label.
                    EditColorRow(
                        label = stringResource(R.string.theming_secondary_color),
                        color = current.seedSecondary?.let { Color(it) },
                        hex = current.seedSecondary?.hexString()
                            ?: stringResource(R.string.theming_generated_from_primary),
                        background = previewScheme.secondary,
                        onClick = { seedTarget = SeedTarget.SECONDARY },
                        onClear = if (current.seedSecondary != null) {
                            { save(current.copy(seedSecondary = null)) }
                        } else {
                            null
                        },
                    )
                    EditColorRow(
                        label = stringResource(R.string.theming_tertiary_color),
                        color = current.seedTertiary?.let { Color(it) },
                        hex = current.seedTertiary?.hexString()
                            ?: stringResource(R.string.theming_generated_from_primary),
                        background = previewScheme.tertiary,
                        onClick = { seedTarget = SeedTarget.TERTIARY },
                        onClear = if (current.seedTertiary != null) {
                            { save(current.copy(seedTertiary = null)) }
                        } else {
                            null
                        },
                    )
                }
            }

            item { SectionHeader("Palette style") }
            item {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // A chip is selected when the stored paletteStyle string equals the enum name;
                    // if the stored value matches none of the nine names, no chip is selected.
                    for ((style, labelRes) in paletteStyleLabels) {
                        FilterChip(
                            selected = current.paletteStyle == style.name,
                            onClick = { save(current.copy(paletteStyle = style.name)) },
                            label = { Text(text = stringResource(labelRes)) },
                        )
                    }
                }
            }

            // Keys are built from group labels, so each group label must be unique; a LazyColumn
            // does not accept duplicate keys.
            for (group in themeRoleGroups) {
                item(key = "header_${group.label}") {
                    SectionHeader(group.label)
                }
                item(key = "group_${group.label}") {
                    Column(
                        modifier = Modifier.clip(RoundedCornerShape(20.dp)),
                        verticalArrangement = Arrangement.spacedBy(3.dp),
                    ) {
                        for (role in group.roles) {
                            // Looks up the override for the current mode only, so a role can show
                            // Reset in one tab and not in the other.
                            val override = overrides[role.key]
                            // previewScheme already includes overrides, so the swatch shows the
                            // effective colour whether or not the role is overridden; only the hex
                            // text tells the two cases apart.
                            EditColorRow(
                                label = role.label,
                                color = previewScheme.roleColor(role.key),
                                hex = override?.hexString()
                                    ?: stringResource(R.string.theme_edit_generated),
                                background = previewScheme.roleColor(role.key),
                                onClick = { roleTarget = role.key },
                                onClear = if (override != null) {
                                    { setOverride(role.key, null) }
                                } else {
                                    null
                                },
                            )
                        }
                    }
                }
            }
            item { Spacer(modifier = Modifier.height(24.dp)) }
        }
    }

    // The picker opens with the stored seed, or, if none is set, with the colour the preview
    // currently derives for that slot, converted to an ARGB int.
    seedTarget?.let { target ->
        val initial = when (target) {
            SeedTarget.PRIMARY -> current.seedPrimary ?: previewScheme.primary.toArgb()
            SeedTarget.SECONDARY -> current.seedSecondary ?: previewScheme.secondary.toArgb()
            SeedTarget.TERTIARY -> current.seedTertiary ?: previewScheme.tertiary.toArgb()
        }
        // The second lambda stores the picked colour as the chosen seed; the third clears
        // seedTarget, which removes the dialog at the next composition.
        ColorPickerDialog(
            initial,
            { color ->
                when (target) {
                    SeedTarget.PRIMARY -> save(current.copy(seedPrimary = color))
                    SeedTarget.SECONDARY -> save(current.copy(seedSecondary = color))
                    SeedTarget.TERTIARY -> save(current.copy(seedTertiary = color))
                }
            },
            { seedTarget = null },
        )
    }

    // The role picker starts from the current mode's override, or from the effective preview
    // colour when the role has none.
    roleTarget?.let { key ->
        val initial = overrides[key] ?: previewScheme.roleColor(key).toArgb()
        // The picked value goes through setOverride, so it is stored only in the scheme of the
        // mode that is selected at that moment.
        ColorPickerDialog(
            initial,
            { setOverride(key, it) },
            { roleTarget = null },
        )
    }

    // The draft name is remembered inside this branch, so it is discarded when the dialog closes,
    // and each reopening starts from the preset's current name.
    if (renameOpen) {
        var name by remember { mutableStateOf(current.name) }
        // Saving trims the draft, so " Ocean " is stored as "Ocean"; a blank or spaces-only draft
        // keeps the Save button disabled.
        AlertDialog(
            onDismissRequest = { renameOpen = false },
            confirmButton = {
                Button(
                    onClick = {
                        save(current.copy(name = name.trim()))
                        renameOpen = false
                    },
                    enabled = name.isNotBlank(),
                ) {
                    Text(text = "Save")
                }
            },
            dismissButton = {
                TextButton(onClick = { renameOpen = false }) {
                    Text(text = "Cancel")
                }
            },
            title = { Text(text = "Rename preset") },
            text = {
                OutlinedTextField(
                    value = name,
                    onValueChange = { name = it },
                    label = { Text(text = "Name") },
                    singleLine = true,
                    shape = RoundedCornerShape(16.dp),
                )
            },
        )
    }
}

/**
 * A small card drawn entirely in the edited scheme's colours.
 */
@Composable
private fun ThemeEditPreview(scheme: ColorScheme) {
    // The border uses the app's own onSurface at 30% alpha rather than the edited scheme, so the
    // card outline stays visible against the screen behind it.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = scheme.surface),
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.onSurface.copy(alpha = 0.3f)),
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(
                text = stringResource(R.string.theming_preview_title),
                color = scheme.onSurface,
                style = MaterialTheme.typography.titleMedium,
            )
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each chip pairs a container colour with its matching on-colour, so the preview
                // shows text contrast as well as the fill.
                PreviewChip(label = "Primary", scheme.primary, scheme.onPrimary)
                PreviewChip(label = "Secondary", scheme.secondaryContainer, scheme.onSecondaryContainer)
                PreviewChip(label = "Tertiary", scheme.tertiaryContainer, scheme.onTertiaryContainer)
            }
            // The inner card uses surfaceContainerHigh on the outer surface, showing how the
            // scheme's surface levels differ from each other.
            Card(
                shape = RoundedCornerShape(14.dp),
                colors = CardDefaults.cardColors(containerColor = scheme.surfaceContainerHigh),
            ) {
                Column(modifier = Modifier.padding(12.dp)) {
                    Text(
                        text = stringResource(R.string.theming_settings_title),
                        color = scheme.onSurface,
                        style = MaterialTheme.typography.titleSmall,
                    )
                    Text(
                        text = stringResource(R.string.theming_settings_desc),
                        color = scheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }
}

@Composable
private fun PreviewChip(
    label: String,
    background: Color,
    content: Color,
) {
    // Clipping before background gives a pill-shaped fill, and the padding applied afterwards sits
    // inside that fill around the label.
    Box(
        modifier = Modifier
            .clip(CircleShape)
            .background(background)
            .padding(horizontal = 12.dp, vertical = 6.dp),
    ) {
        Text(
            text = label,
            color = content,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

/**
 * One editable colour: a swatch, a label and its hex value, plus a reset button
 * when [onClear] is given. The swatch falls back to [background] when [color] is null.
 */
@Composable
private fun EditColorRow(
    label: String,
    color: Color?,
    hex: String,
    background: Color,
    onClick: () -> Unit,
    onClear: (() -> Unit)?,
) {
    // The whole card opens the picker; the Reset button inside handles its own taps, so pressing
    // it clears the value without opening the picker.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(4.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerHigh),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The clip comes before the background, and the border is drawn with the same
            // CircleShape, so fill and outline match. The outlineVariant ring keeps a swatch
            // visible when its colour matches the card.
            Box(
                modifier = Modifier
                    .size(30.dp)
                    .clip(CircleShape)
                    .background(color ?: background)
                    .border(1.dp, MaterialTheme.colorScheme.outlineVariant, CircleShape),
            )
            // weight(1f) gives the text column all the leftover width, which pushes the optional
            // Reset button to the end of the row.
            Column(
                modifier = Modifier
                    .padding(start = 16.dp)
                    .weight(1f),
            ) {
                Text(
                    text = label,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyLarge,
                )
                Text(
                    text = hex,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // A null onClear means there is nothing to reset, so the button is left out entirely
            // rather than shown disabled.
            if (onClear != null) {
                TextButton(onClick = onClear) {
                    Text(text = "Reset")
                }
            }
        }
    }
}

// "#RRGGBB" form of an ARGB colour.
private fun Int.hexString(): String =
    "#" + Integer.toHexString(this).uppercase(Locale.ROOT).takeLast(6)

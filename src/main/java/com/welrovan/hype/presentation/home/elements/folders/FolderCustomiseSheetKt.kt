/*
 * Shows a modal bottom sheet that edits a FolderEntity's name, folder type and colour theme in
 * local state, and hands back an edited copy through onConfirm only when Save is pressed. The
 * three edits live in remembered state seeded from the entity, so closing the sheet any other way
 * drops them. Type chips for pro-only types are gated on Prefs.proUser and can raise
 * PremiumDialog, whose second action closes the sheet through onClose and then calls onDismiss.
 * The colour theme is a string with three forms: "fully_transparent", an empty string for no
 * colour, or a "#RRGGBB" value from ColorPickerDialog.
 */
package com.welrovan.hype.presentation.home.elements.folders

import android.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import com.welrovan.hype.components.home.phiModalBottomSheet
import com.welrovan.hype.components.premium.PremiumDialog
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.data.room.model.FolderEntity
import com.welrovan.hype.utility.ColorPickerDialog

/**
 * Bottom sheet for editing a folder's name, type and colour theme.
 * The single-app and grid types are locked for users without pro.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FolderCustomiseSheet(
    entity: FolderEntity,
    onConfirm: (FolderEntity) -> Unit,
    onDismiss: () -> Unit,
    onClose: () -> Unit,
    isNew: Boolean = false
) {
    // Types that need pro; "single" is not in the set, so a user without pro can always pick it.
    val proOnlyTypes = setOf("single_app", "grid_2x2", "grid_3x3")
    // Skipping the partially expanded state makes the sheet open at full height instead of
    // stopping halfway first.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // remember has no key, so these values are taken from entity only on first composition; if a
    // different entity is passed while the sheet stays composed, the fields keep showing the
    // earlier one.
    var name by remember { mutableStateOf(entity.name) }
    var editedType by remember { mutableStateOf(entity.folderType) }
    var color by remember { mutableStateOf(entity.colorTheme) }
    // Set to true by a locked chip's click and read after the sheet, where it shows PremiumDialog
    // on top of it.
    var showProDialog by remember { mutableStateOf(false) }

    // The sheet's own dismiss goes to onClose, not onConfirm, so swiping it away or tapping
    // outside discards the edits.
    phiModalBottomSheet(
        onDismiss = onClose,
        sheetState = sheetState,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // The same sheet serves both creating and editing, and isNew only switches the
                // title string.
                Text(
                    text = stringResource(if (isNew) R.string.add_folder else R.string.folder_edit),
                    style = MaterialTheme.typography.headlineSmall
                )

                // The name is kept exactly as typed and is passed to onConfirm on Save without
                // trimming or any length check.
                OutlinedTextField(
                    value = name,
                    onValueChange = { name = it },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text(stringResource(R.string.folder_name_hint)) },
                    singleLine = true,
                    shape = RoundedCornerShape(12.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = MaterialTheme.colorScheme.primary,
                        unfocusedBorderColor = MaterialTheme.colorScheme.outlineVariant
                    )
                )

                // The transparent card only clips its two section surfaces to 20dp outer corners,
                // while the 3dp spacing between the 4dp-cornered surfaces makes them read as one
                // grouped block.
                Card(
                    shape = RoundedCornerShape(20.dp),
                    colors = CardDefaults.cardColors(containerColor = ComposeColor.Transparent)
                ) {
                    Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {

                        // -------- Folder Type Section -------- //
                        Surface(
                            modifier = Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(4.dp),
                            color = MaterialTheme.colorScheme.surfaceContainerHighest
                        ) {
                            // Inner padding matches the 16dp horizontal inset used by the colour
                            // row below, so both labels line up.
                            Column(Modifier.padding(horizontal = 16.dp, vertical = 14.dp)) {
                                Text(
                                    stringResource(R.string.folder_change_type),
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.bodyMedium
                                )
                                Spacer(Modifier.height(10.dp))

                                // One chip per entry of FolderEntity.ALL_TYPES, laid out in a
                                // horizontally scrolling row.
                                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                    // A type with no matching string resource falls back to
                                    // showing its raw identifier as the label.
                                    items(FolderEntity.ALL_TYPES) { type ->
                                        val label = when (type) {
                                            "single" -> stringResource(R.string.folder_type_single)
                                            "grid_2x2" -> stringResource(R.string.folder_type_grid_2x2)
                                            "grid_3x3" -> stringResource(R.string.folder_type_grid_3x3)
                                            "single_app" -> stringResource(R.string.folder_type_single_app)
                                            else -> type
                                        }
                                        // Locking is decided on every composition from
                                        // Prefs.proUser; for example "grid_3x3" with proUser false
                                        // gives true, and "single" gives false whatever the pref
                                        // holds.
                                        val isLocked = type in proOnlyTypes && !Prefs.proUser
                                        // Selection follows editedType, so a tap on an unlocked
                                        // chip moves the highlight at once, before anything is
                                        // saved.
                                        val selected = editedType == type

                                        // A click on a locked chip opens the pro dialog and leaves
                                        // editedType unchanged. enabled is !isLocked || selected,
                                        // so for a user without pro a locked chip is enabled only
                                        // while it is the folder's current type; that keeps an
                                        // existing grid or single-app folder shown as selected in
                                        // the selected colours instead of greyed out.
                                        FilterChip(
                                            selected = selected,
                                            onClick = {
                                                if (isLocked) showProDialog = true else editedType = type
                                            },
                                            label = {
                                                Row(
                                                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                                                    verticalAlignment = Alignment.CenterVertically
                                                ) {
                                                    Text(
                                                        label,
                                                        fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                                                        style = MaterialTheme.typography.labelMedium
                                                    )
                                                    // The small lock icon appears only next to labels of
                                                    // locked chips; its content description names it for
                                                    // accessibility services.
                                                    if (isLocked) {
                                                        Icon(
                                                            painterResource(R.drawable.focus_lock),
                                                            contentDescription = "Pro",
                                                            modifier = Modifier.size(12.dp),
                                                            tint = MaterialTheme.colorScheme.primary
                                                        )
                                                    }
                                                }
                                            },
                                            enabled = !isLocked || selected,
                                            colors = FilterChipDefaults.filterChipColors(
                                                disabledContainerColor = MaterialTheme.colorScheme.surfaceContainerLow,
                                                disabledLabelColor = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f),
                                                selectedContainerColor = MaterialTheme.colorScheme.primaryContainer,
                                                selectedLabelColor = MaterialTheme.colorScheme.onPrimaryContainer
                                            )
                                        )
                                    }
                                }
                            }
                        }

                        // -------- Folder Colour Section -------- //
                        val hasCustomColor = color != "fully_transparent" && color != ""

                        // The colour row shows three swatches, transparent, no colour and custom,
                        // and the one matching the current color string gets a primary border and
                        // a check mark.
                        Surface(
                            modifier = Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(4.dp),
                            color = MaterialTheme.colorScheme.surfaceContainerHighest
                        ) {
                            // This row has no horizontal padding of its own; the label's padding,
                            // the swatch row's end padding and the trailing spacer supply the
                            // insets.
                            Row(
                                Modifier.padding(vertical = 16.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    stringResource(R.string.folder_change_color),
                                    Modifier.padding(horizontal = 16.dp),
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.bodyMedium
                                )
                                // The weighted spacer takes all leftover width and pushes the
                                // swatches to the end of the row.
                                Spacer(Modifier.weight(1f))

                                // Picker visibility is remembered inside this row and read only by
                                // the dialog block below.
                                var showPicker by remember { mutableStateOf(false) }

                                Row(
                                    Modifier.padding(end = 16.dp),
                                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                                ) {
                                    // Transparent swatch: tapping it stores "fully_transparent",
                                    // which also turns hasCustomColor false, so the custom swatch
                                    // loses its check mark.
                                    val isTransparent = color == "fully_transparent"
                                    Box(
                                        Modifier
                                            .size(32.dp)
                                            .clip(CircleShape)
                                            .background(MaterialTheme.colorScheme.surfaceContainerLow.copy(alpha = 0.3f))
                                            .border(
                                                1.dp,
                                                if (isTransparent) MaterialTheme.colorScheme.primary
                                                else MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.4f),
                                                CircleShape
                                            )
                                            .clickable { color = "fully_transparent" },
                                        contentAlignment = Alignment.Center
                                    ) {
                                        if (isTransparent)
                                            Icon(
                                                painterResource(R.drawable.done),
                                                null,
                                                modifier = Modifier.size(18.dp),
                                                tint = MaterialTheme.colorScheme.primary
                                            )
                                    }

                                    // No colour: plain swatch matching the system theme
                                    val isNone = color == ""
                                    // No-colour swatch: its fill depends only on
                                    // isSystemInDarkTheme, and tapping it stores an empty string.
                                    Box(
                                        Modifier
                                            .size(32.dp)
                                            .clip(CircleShape)
                                            .background(
                                                if (isSystemInDarkTheme()) ComposeColor(0xFF1C1C1E)
                                                else ComposeColor(0xFFEFEFF4)
                                            )
                                            .border(
                                                1.dp,
                                                if (isNone) MaterialTheme.colorScheme.primary
                                                else MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.4f),
                                                CircleShape
                                            )
                                            .clickable { color = "" },
                                        contentAlignment = Alignment.Center
                                    ) {
                                        if (isNone)
                                            Icon(
                                                painterResource(R.drawable.done),
                                                null,
                                                modifier = Modifier.size(18.dp),
                                                tint = MaterialTheme.colorScheme.primary
                                            )
                                    }

                                    // The custom swatch parses color only when it counts as custom
                                    // and starts with "#"; anything else shows gray. For example
                                    // "#3366CC" parses, "#12" makes parseColor throw and falls
                                    // back to gray, and a stored "red" also shows gray because of
                                    // the "#" check, even though hasCustomColor is true for it.
                                    val swatchColor = if (hasCustomColor && color.startsWith("#")) {
                                        try {
                                            Color.parseColor(color)
                                        } catch (e: Exception) {
                                            Color.GRAY
                                        }
                                    } else {
                                        Color.GRAY
                                    }
                                    // Tapping this swatch does not change color; it only opens the
                                    // picker, and color changes only once a colour is picked
                                    // there.
                                    Box(
                                        Modifier
                                            .size(32.dp)
                                            .clip(CircleShape)
                                            .background(ComposeColor(swatchColor))
                                            .border(
                                                1.dp,
                                                if (hasCustomColor) MaterialTheme.colorScheme.primary
                                                else MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.4f),
                                                CircleShape
                                            )
                                            .clickable { showPicker = true },
                                        contentAlignment = Alignment.Center
                                    ) {
                                        // The check mark follows hasCustomColor, so any string
                                        // other than "fully_transparent" or empty counts as
                                        // custom, even one that was drawn as gray.
                                        if (hasCustomColor)
                                            Icon(
                                                painterResource(R.drawable.done),
                                                null,
                                                modifier = Modifier.size(18.dp),
                                                tint = MaterialTheme.colorScheme.primary
                                            )
                                    }
                                }

                                // Custom color picker
                                if (showPicker) {
                                    // The picker's starting colour uses the same parse and
                                    // fallback rules as the swatch above and is worked out again
                                    // on each recomposition while the dialog is open.
                                    var selectedColor = Color.GRAY

                                    if (hasCustomColor && color.startsWith("#")) {
                                        try {
                                            selectedColor = Color.parseColor(color)
                                        } catch (e: Exception) {
                                            selectedColor = Color.GRAY
                                        }
                                    }

                                    // The pick callback masks off the alpha byte and formats six
                                    // uppercase hex digits. For example, picked 0x80FF8800 becomes
                                    // 0xFF8800 and is stored as "#FF8800", so any transparency
                                    // chosen in the picker is dropped. The second callback only
                                    // closes the dialog and leaves color unchanged.
                                    ColorPickerDialog(
                                        selectedColor,
                                        { picked ->
                                            color = String.format("#%06X", picked and 0xFFFFFF)
                                            // The picker is closed only after the new value is
                                            // stored, so the swatches recompose with the picked
                                            // colour already selected.
                                            showPicker = false
                                        },
                                        { showPicker = false }
                                    )
                                }

                                // Trailing gap after the swatch row's own end padding.
                                Spacer(Modifier.width(8.dp))
                            }
                        }
                    }
                }

                // The row has a single weighted button, so Save spans the full width.
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // entity.copy replaces only name, folderType and colorTheme and keeps every
                    // other field of the passed entity. Nothing here closes the sheet after
                    // onConfirm; that is left to the caller.
                    Button(
                        onClick = {
                            onConfirm(
                                entity.copy(
                                    name = name,
                                    folderType = editedType,
                                    colorTheme = color
                                )
                            )
                        },
                        modifier = Modifier.weight(1f),
                        shape = CircleShape
                    ) {
                        Text(stringResource(R.string.folder_save))
                    }
                }
            }
        }
    )

    // The dialog sits outside the sheet's content, so it shows on top of the sheet rather than
    // inside its scroll area.
    if (showProDialog) {
        // The first action only hides the dialog, so the sheet stays open with its unsaved edits.
        PremiumDialog(
            { showProDialog = false },
            {
                // The dialog is hidden first, then onClose and onDismiss run in that order; the
                // edited values are never sent to onConfirm on this path.
                showProDialog = false
                onClose()
                onDismiss()
            }
        )
    }
}

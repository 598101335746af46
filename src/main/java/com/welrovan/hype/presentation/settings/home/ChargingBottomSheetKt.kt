/*
 * Shows the charging animation settings in a modal sheet and sends every edit to the system
 * settings view model resolved through Koin. The body reads only the passed SystemSettingsData,
 * and the callbacks change no local state, so the UI reflects an edit only once the caller passes
 * in updated data. At the top, a preview box renders the animation with the stored intensity and
 * colour, or a disabled note. Below it, the enable toggle reveals an auto-intensity toggle, a
 * manual slider shown while auto is off, and a colour row. The colour row picks between the theme
 * primary and a custom colour from a picker dialog. Colours travel as Long ARGB values and are
 * compared as Long.
 */
package com.welrovan.hype.presentation.settings.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import com.welrovan.hype.components.home.ChargingAnimationPreview
import com.welrovan.hype.components.home.phiModalBottomSheet
import com.welrovan.hype.data.local.model.SystemSettingsData
import com.welrovan.hype.presentation.settings.system.SystemSettingsViewModel
import com.welrovan.hype.utility.ColorPickerDialog
import org.koin.compose.viewmodel.koinViewModel
import kotlin.math.roundToInt

/**
 * The charging animation's settings in a sheet: on/off, automatic or manual intensity, and the
 * bubble colour. [data] is what the sheet shows; changes go to the system settings view model.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChargingAnimationBottomSheet(
    visible: Boolean,
    onDismiss: () -> Unit,
    data: SystemSettingsData,
) {
    // Resolved in this composable, so every setter invoked from inside the sheet goes to this one
    // instance.
    val model: SystemSettingsViewModel = koinViewModel()
    // Created even while hidden, so the same state is reused across show and hide.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // When visible is false nothing below is composed, so the sheet is removed from composition
    // rather than hidden through sheetState.
    if (visible) {
        phiModalBottomSheet(onDismiss = onDismiss, sheetState = sheetState) {
            bottomSheetContent(data, model)
        }
    }
}

/**
 * Binds each content callback to the matching view model setter. navigationBarsPadding keeps the
 * last row clear of the system navigation bar.
 */
@Composable
private fun ColumnScope.bottomSheetContent(data: SystemSettingsData, model: SystemSettingsViewModel) {
    ChargingAnimationSettingsContent(
        data = data,
        onEnabled = { model.setChargingAnimationEnabled(it) },
        onAutoIntensity = { model.setChargingAnimationAutoIntensity(it) },
        onIntensity = { model.setChargingAnimationIntensity(it) },
        onColor = { model.setChargingAnimationColor(it) },
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(bottom = 8.dp)
    )
}

/**
 * Holds no settings state of its own: every shown value comes from data and every edit leaves
 * through a callback, with the picker flag as the only remembered state.
 */
@Composable
private fun ChargingAnimationSettingsContent(
    data: SystemSettingsData,
    onEnabled: (Boolean) -> Unit,
    onAutoIntensity: (Boolean) -> Unit,
    onIntensity: (Int) -> Unit,
    onColor: (Long) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Widened to Long as the stored colour is, so the two compare.
    val primaryArgb = MaterialTheme.colorScheme.primary.toArgb().toLong()
    // Kept here, so hiding the colour section keeps whether the picker is open.
    val showPicker = remember { mutableStateOf(false) }
    Column(modifier = modifier.padding(horizontal = 20.dp)) {
        Text(stringResource(R.string.charging_animation), style = MaterialTheme.typography.titleLarge)
        Spacer(Modifier.height(16.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(120.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(MaterialTheme.colorScheme.surface)
                .border(1.dp, MaterialTheme.colorScheme.onSurface.copy(alpha = 0.15f), RoundedCornerShape(20.dp)),
            contentAlignment = Alignment.Center
        ) {
            // Color(Int) reads the low 32 bits as ARGB, so a stored 0xFFFFFFFFL and its
            // sign-extended form 0xFFFFFFFFFFFFFFFFL draw the same white.
            if (data.chargingAnimationEnabled) {
                ChargingAnimationPreview(
                    modifier = Modifier.fillMaxSize(),
                    visible = true,
                    intensity = data.chargingAnimationIntensity,
                    color = Color(data.chargingAnimationColor.toInt())
                )
            } else {
                Text(
                    text = stringResource(R.string.animation_disabled),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
        Spacer(Modifier.height(8.dp))
        // The clip rounds only the outer corners of the stacked rows; each row clips its own 4dp
        // corners.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp)
                .clip(RoundedCornerShape(20.dp)),
            verticalArrangement = Arrangement.spacedBy(3.dp)
        ) {
            SettingsToggleRow(
                stringResource(R.string.enable_animation),
                stringResource(R.string.show_bubble_effect_while_charging),
                data.chargingAnimationEnabled,
                onEnabled
            )
            // Everything below the enable toggle, including intensity and colour, is reachable
            // only while the animation is enabled.
            AnimatedVisibility(visible = data.chargingAnimationEnabled) {
                colorSettingsSection(data, onAutoIntensity, onIntensity, primaryArgb, onColor, showPicker)
            }
        }
    }
}

/**
 * Chooses which swatch is marked by comparing the stored colour to the current theme primary, so
 * exactly one of the two swatches is ever shown as selected.
 */
@Composable
private fun colorSettingsSection(
    data: SystemSettingsData,
    onAutoIntensity: (Boolean) -> Unit,
    onIntensity: (Int) -> Unit,
    primaryArgb: Long,
    onColor: (Long) -> Unit,
    showPicker: MutableState<Boolean>,
) {
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(3.dp)) {
        SettingsToggleRow(
            stringResource(R.string.auto_intensity),
            stringResource(R.string.adjust_based_on_charging_speed),
            data.chargingAnimationAutoIntensity,
            onAutoIntensity
        )
        // The manual slider shows only while automatic intensity is off.
        AnimatedVisibility(visible = !data.chargingAnimationAutoIntensity) {
            intensitySliderRow(data, onIntensity)
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(4.dp))
                .background(MaterialTheme.colorScheme.surfaceContainerHighest)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                stringResource(R.string.bubble_color),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge
            )
            Spacer(Modifier.weight(1f))
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Equality is on the full Long, so the stored value must be sign-extended like
                // primaryArgb. For example, 0x00000000FF6750A4L differs from 0xFFFFFFFFFF6750A4L
                // even though both draw the same colour. If the theme primary changes, a colour
                // stored from the old primary stops matching and is shown as the custom choice.
                val themeSelected = data.chargingAnimationColor == primaryArgb
                // Choosing the theme swatch writes the current primary value, not a fixed
                // constant.
                colorOption(Color(primaryArgb.toInt()), themeSelected, { onColor(primaryArgb) })
                // The custom option shows white while the theme colour is chosen.
                val customColor = if (themeSelected) 0xFFFFFFFFL else data.chargingAnimationColor
                // Selected whenever the stored colour is not the primary. Clicking it only opens
                // the picker and writes nothing until a colour is picked.
                colorOption(Color(customColor.toInt()), !themeSelected, { showPicker.value = true })
                // The first lambda writes the picked colour and the second clears showPicker, so
                // only the second closes the dialog from here. The picker starts from customColor,
                // which is white while the theme colour is selected.
                if (showPicker.value) {
                    ColorPickerDialog(
                        customColor.toInt(),
                        // Int.toLong sign-extends, as the theme colour's Long does.
                        { picked: Int -> onColor(picked.toLong()) },
                        { showPicker.value = false }
                    )
                }
            }
        }
    }
}

/**
 * With valueRange 1f..20f and steps = 18, the slider has 18 inner stops plus the two ends, which
 * gives 20 positions at the whole numbers 1 to 20.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun intensitySliderRow(data: SystemSettingsData, onIntensity: (Int) -> Unit) {
    // The slider reports every move while dragging, so each move calls onIntensity. The thumb
    // follows only as data comes back updated.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(4.dp))
            .background(MaterialTheme.colorScheme.surfaceContainerHighest)
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                stringResource(R.string.bubble_intensity),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge
            )
            Surface(shape = CircleShape, color = MaterialTheme.colorScheme.primaryContainer) {
                // Shows the stored intensity, so it changes when data does, not directly from the
                // slider.
                intensityValueLabel(data)
            }
        }
        // Stored as Int; the slider's Float is rounded, so 7.9 is written as 8.
        Slider(
            value = data.chargingAnimationIntensity.toFloat(),
            onValueChange = { onIntensity(it.roundToInt()) },
            modifier = Modifier.padding(top = 8.dp),
            colors = SliderDefaults.colors(
                thumbColor = MaterialTheme.colorScheme.primary,
                activeTrackColor = MaterialTheme.colorScheme.primary
            ),
            steps = 18,
            thumb = { chargingSheetBodyContent(it) },
            valueRange = 1f..20f
        )
    }
}

@Composable
private fun intensityValueLabel(data: SystemSettingsData) {
    Text(
        text = data.chargingAnimationIntensity.toString(),
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
        color = MaterialTheme.colorScheme.onPrimaryContainer,
        style = MaterialTheme.typography.labelLarge
    )
}

/**
 * A selected swatch gets a border in the surface colour and a check mark; an unselected one gets a
 * faint outline at 30 percent alpha.
 */
@Composable
private fun colorOption(
    color: Color,
    selected: Boolean,
    onClick: () -> Unit,
    content: @Composable () -> Unit = { chargingSheetPlaceholderContent() },
) {
    // The fixed 32dp circle keeps both swatches the same size inside the scrolling row.
    Surface(
        onClick = onClick,
        modifier = Modifier.size(32.dp),
        shape = CircleShape,
        color = color,
        border = if (selected) BorderStroke(1.dp, MaterialTheme.colorScheme.surface)
        else BorderStroke(1.dp, MaterialTheme.colorScheme.outline.copy(alpha = 0.3f))
    ) {
        colorOptionContent(selected, content)
    }
}

@Composable
private fun colorOptionContent(selected: Boolean, content: @Composable () -> Unit) {
    // Both the check and content are centred in the swatch, so the check sits in the middle of the
    // circle.
    Box(contentAlignment = Alignment.Center) {
        if (selected) {
            // No contentDescription, so the selected state is not announced by this icon.
            Icon(
                painter = painterResource(R.drawable.done),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = MaterialTheme.colorScheme.surface
            )
        }
        // Drawn after the check, so over it.
        content()
    }
}

/**
 * checked is not kept locally, so after a tap the switch shows its new position only once the
 * caller passes back the updated value.
 */
@Composable
private fun SettingsToggleRow(title: String, subtitle: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(4.dp))
            .background(MaterialTheme.colorScheme.surfaceContainerHighest)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weighted column takes the leftover width, so long titles or subtitles wrap instead
        // of pushing the switch off the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(title, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyLarge)
            Text(
                subtitle,
                modifier = Modifier.padding(top = 2.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        // Keeps at least 16dp between the text and the switch when the text fills its weighted
        // width.
        Spacer(Modifier.width(16.dp))
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}

/*
 * Builds a screen where the user sets a PIN of 4, 5 or 6 digits on an on-screen keypad, types it a
 * second time to confirm it, and can choose whether fingerprint unlock is allowed. All state lives
 * in remembered variables inside CreatePinScreen, and the local onKeyClick is the only code that
 * changes the PIN state. The keypad buttons from buildPinSetupKey call onKeyClick for every press.
 * The PIN moves from entry to confirmation, and a matching confirmation saves it through
 * SettingsViewModel and opens HiddenApps.
 */
package com.welrovan.hype.presentation.settings.hidden

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.biometric.BiometricManager
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import com.welrovan.hype.R
import com.welrovan.hype.presentation.nav.HiddenApps
import com.welrovan.hype.presentation.settings.SettingsViewModel
import org.koin.androidx.compose.koinViewModel

@Composable
fun CreatePinScreen(sheet: NavController, model: SettingsViewModel = koinViewModel()) {
    val context = LocalContext.current
    // Holds the digits for the current phase only; it is cleared when entry moves to confirmation
    // and again after a failed confirmation.
    var pin by remember { mutableStateOf("") }
    // Starts at 4 so that it agrees with selectedPinLengthIndex 0, the first segment.
    var pinLength by remember { mutableIntStateOf(4) }
    var confirming by remember { mutableStateOf(false) }
    var selectedPinLengthIndex by remember { mutableIntStateOf(0) }
    // Keeps the first entry while the user types the confirmation.
    var confirmPin by remember { mutableStateOf("") }
    // Set only when a confirmation does not match, and the title checks it before anything else.
    var mismatch by remember { mutableStateOf(false) }
    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    // Defaults to true and is passed to setHiddenPin even when the toggle card is hidden because
    // no strong biometric is available.
    var fingerprintEnabled by remember { mutableStateOf(true) }

    val fourDigits = stringResource(R.string.pin_length_4_digit)
    val fiveDigits = stringResource(R.string.pin_length_5_digit)
    val sixDigits = stringResource(R.string.pin_length_6_digit)
    // Keyed on the three strings, so the list is rebuilt only when the resolved text changes.
    val pinLengthOptions = remember(fourDigits, fiveDigits, sixDigits) { listOf(fourDigits, fiveDigits, sixDigits) }
    val titleSet = stringResource(R.string.pin_dialog_title_set)
    val mismatchText = stringResource(R.string.pin_error_mismatch)
    val confirmText = stringResource(R.string.pin_label_confirm)

    // "B" deletes the last digit, "F" moves on to confirmation or saves the PIN
    fun onKeyClick(key: String) {
        // The haptic click fires for every press, including backspace on an empty PIN and "F"
        // presses that do nothing.
        vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK))
        if (key == "B") {
            if (pin.length > 0) {
                pin = pin.dropLast(1)
            }
        } else if (key == "F") {
            // "F" acts only when exactly pinLength digits are typed. For example, with length 4
            // and "123" entered, pressing "F" is ignored.
            if (!confirming && pin.length == pinLength) {
                confirming = true
                confirmPin = pin
                pin = ""
            } else if (confirming && pin.length == pinLength) {
                // On a match, the PIN is saved, this screen is popped, and HiddenApps is opened
                // with a pop-up-to rule so that it appears only once on the back stack.
                if (confirmPin == pin) {
                    model.setHiddenPin(pin, fingerprintEnabled)
                    sheet.popBackStack()
                    sheet.navigate(HiddenApps) { configureHiddenAppsNav() }
                } else {
                    // After a mismatch, confirming and confirmPin stay as they are, so only the
                    // confirmation has to be retyped.
                    mismatch = true
                    pin = ""
                }
            }
        } else if (pin.length < pinLength) {
            // Digits are appended only below pinLength. With length 4 and "1234" entered, further
            // digits are dropped. If the length is lowered below the number of digits already
            // typed, only backspace can bring the count back to where "F" acts.
            pin = pin + key
        }
    }

    Box(
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.size(16.dp))
            Text(
                text = if (mismatch) mismatchText else if (confirming) confirmText else titleSet,
                style = MaterialTheme.typography.titleMedium.copy(color = MaterialTheme.colorScheme.onBackground)
            )
            Spacer(modifier = Modifier.size(16.dp))
            // The length selector is shown only during first entry, so the length cannot change
            // while the PIN is being confirmed.
            if (!confirming) {
                SingleChoiceSegmentedButtonRow {
                    buildLengthSelector(pinLengthOptions, selectedPinLengthIndex) { index ->
                        selectedPinLengthIndex = index
                        // Maps the segment index to a length: 0 gives 4, 1 gives 5, and any other
                        // index gives 6.
                        pinLength = if (selectedPinLengthIndex == 0) 4 else if (selectedPinLengthIndex == 1) 5 else 6
                    }
                }
            }
            Spacer(modifier = Modifier.size(24.dp))
            // Evaluated on every recomposition, and the toggle is offered only when strong
            // biometric authentication reports success.
            if (isFingerprintAvailable(context)) {
                Card(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp).padding(bottom = 24.dp),
                    shape = RoundedCornerShape(28.dp),
                    colors = CardDefaults.cardColors().copy(containerColor = MaterialTheme.colorScheme.secondaryContainer)
                ) {
                    buildFingerprintToggle(fingerprintEnabled) { fingerprintEnabled = it }
                }
            }
            Row(
                modifier = Modifier.padding(top = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Draws one dot per allowed digit and fills the first pin.length of them. For
                // example, length 5 with "12" entered shows ●●○○○.
                repeat(pinLength) {
                    Text(
                        text = if (it < pin.length) "●" else "○",
                        style = MaterialTheme.typography.bodyLarge.copy(
                            color = MaterialTheme.colorScheme.secondary,
                            fontSize = 24.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                }
            }
            Spacer(modifier = Modifier.size(32.dp))
            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // "B" and "F" are placeholder labels that onKeyClick treats as backspace and
                // next/done. All other labels are appended as digits.
                val keys = listOf(listOf("1", "2", "3"), listOf("4", "5", "6"), listOf("7", "8", "9"), listOf("B", "0", "F"))
                keys.forEach { row ->
                    Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                        // Each row list produces one horizontal group of buttons.
                        buildPinSetupKey(label = row, confirming = confirming, onKeyClick = { onKeyClick(it) })
                    }
                }
            }
            Spacer(modifier = Modifier.size(16.dp))
        }
    }
}

/**
 * Emits one SegmentedButton per option. itemShape uses the index and count so that only the outer
 * ends of the row get rounded corners. The callback reports the index, not the length, so the
 * caller maps it to a digit count.
 */
@Composable
private fun SingleChoiceSegmentedButtonRowScope.buildLengthSelector(
    options: List<String>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit
) {
    options.forEachIndexed { index, label ->
        SegmentedButton(
            selected = index == selectedIndex,
            onClick = { onSelect(index) },
            shape = SegmentedButtonDefaults.itemShape(
                index = index,
                count = options.size,
                baseShape = RoundedCornerShape(12.dp)
            ),
            modifier = Modifier.width(100.dp),
            label = { Text(label) }
        )
    }
}

/**
 * A stateless row whose checked value and change callback come from the caller. The weighted
 * spacer pushes the switch to the far end of the row.
 */
@Composable
private fun buildFingerprintToggle(checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row {
        Text(
            text = stringResource(R.string.pin_enable_fingerprint),
            modifier = Modifier.align(Alignment.CenterVertically).padding(start = 20.dp),
            color = MaterialTheme.colorScheme.primary,
            fontSize = 18.sp
        )
        Spacer(modifier = Modifier.weight(1f))
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = Modifier.padding(vertical = 12.dp).padding(end = 20.dp)
        )
    }
}

/**
 * Removes any existing HiddenApps entry, itself included, before the new one is pushed, which
 * leaves a single HiddenApps destination.
 */
private fun NavOptionsBuilder.configureHiddenAppsNav() {
    popUpTo<HiddenApps> {
        inclusive = true
    }
}

/**
 * Emits one round 86dp button per label. "B" and "F" use the primary color with a lighter ripple,
 * and the digit keys use the surface color. The "F" icon switches from next to done during
 * confirmation. The interaction source is remembered separately for each key inside the loop.
 */
@Composable
private fun buildPinSetupKey(label: List<String>, confirming: Boolean, onKeyClick: (String) -> Unit) {
    label.forEach { key ->
        val isAction = key == "B" || key == "F"
        val keyColor = if (isAction) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceContainerHighest
        val rippleColor = if (isAction) MaterialTheme.colorScheme.surfaceContainerHigh else MaterialTheme.colorScheme.onBackground
        Box(
            modifier = Modifier
                .background(keyColor, RoundedCornerShape(50))
                .size(86.dp)
                .clip(RoundedCornerShape(50))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(color = rippleColor),
                    onClick = { onKeyClick(key) }
                )
        ) {
            if (key == "B") {
                Icon(
                    painter = painterResource(R.drawable.back),
                    contentDescription = "BackSpace",
                    modifier = Modifier.align(Alignment.Center).size(32.dp).padding(end = 2.dp),
                    tint = MaterialTheme.colorScheme.onPrimary
                )
            } else if (key == "F") {
                Icon(
                    painter = painterResource(if (!confirming) R.drawable.next else R.drawable.done),
                    contentDescription = "Next",
                    modifier = Modifier.size(24.dp).align(Alignment.Center),
                    tint = MaterialTheme.colorScheme.onPrimary
                )
            } else {
                Text(
                    text = key,
                    modifier = Modifier.align(Alignment.Center),
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge.copy(fontSize = 32.sp)
                )
            }
        }
    }
}

/**
 * Returns true only for BIOMETRIC_SUCCESS with the BIOMETRIC_STRONG authenticator. Every other
 * status, such as no hardware or nothing enrolled, gives false.
 */
fun isFingerprintAvailable(context: Context): Boolean {
    return BiometricManager.from(context)
        .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS
}

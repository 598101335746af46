/*
 * Shows a PIN pad for reaching the hidden apps and, when allowed, also raises the system biometric
 * prompt once on entry. The pad and the prompt share one success path, onSuccess, which pops this
 * screen off the back stack and then navigates to a target chosen by the from argument. The typed
 * digits and the wrong-PIN flag are remembered Compose state. onKeyClick changes them, and the
 * header text and dot row are redrawn from them. The PIN is compared with hiddenPin from the
 * settings view model's collected main state.
 */
package com.welrovan.hype.presentation.hidden.biometric

import androidx.activity.compose.LocalActivity
import androidx.biometric.BiometricPrompt
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import com.welrovan.hype.R
import com.welrovan.hype.presentation.nav.HiddenApps
import com.welrovan.hype.presentation.nav.Hide
import com.welrovan.hype.presentation.settings.SettingsViewModel
import com.welrovan.hype.presentation.settings.hidden.isFingerprintAvailable
import org.koin.compose.viewmodel.koinViewModel

/**
 * The gate in front of the hidden apps: the PIN set in settings, or the biometric prompt when
 * useBiometric is on and a strong biometric is enrolled. On success it opens the hidden-apps
 * settings when it came from "settings", and the hidden-apps list otherwise.
 */
@Composable
fun BiometricScreen(
    useBiometric: Boolean,
    navController: NavController,
    from: String,
    settingsViewModel: SettingsViewModel = koinViewModel()
) {
    // The context supplies the main-thread executor for the prompt's callbacks and is handed to
    // the availability check.
    val context = LocalContext.current
    // Gives the hosting activity, or null; the prompt is raised only when this is a
    // FragmentActivity.
    val activity = LocalActivity.current
    val mainSettings by settingsViewModel.mainUiState.collectAsState()
    // The digits typed so far, at most six, shown only as dots.
    var pin by remember { mutableStateOf("") }
    // When true, the subtitle shows the wrong-PIN message in the error colour; the next digit
    // typed sets it back to false.
    var wrongPin by remember { mutableStateOf(false) }

    // The screen is popped before navigating, so Back from the destination goes to whatever was
    // under this screen rather than back to the gate.
    val onSuccess = {
        navController.popBackStack()
        if (from == "settings") navController.navigate(HiddenApps) else navController.navigate(Hide)
    }

    // The three strings are read here, during composition, because stringResource is composable
    // and cannot be called inside the coroutine below.
    val promptTitle = stringResource(R.string.biometric_prompt_unlock)
    val promptSubtitle = stringResource(R.string.biometric_subtitle_fingerprint_required)
    val usePin = stringResource(R.string.biometric_button_use_pin)
    // Keyed on Unit, so the prompt is requested once when the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        // BiometricPrompt needs a FragmentActivity; without one, or with nothing enrolled, the PIN
        // pad stays the only way in, as it does when fingerprint was turned off with the PIN. An
        // error or a tap on "use PIN" leaves the pad showing.
        if (useBiometric && settingsViewModel.storedUseBiometric() && activity is FragmentActivity && isFingerprintAvailable(context)) {
            BiometricPrompt(
                activity,
                ContextCompat.getMainExecutor(context),
                object : BiometricPrompt.AuthenticationCallback() {
                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                        onSuccess()
                    }
                }
            ).authenticate(
                BiometricPrompt.PromptInfo.Builder()
                    .setTitle(promptTitle)
                    .setSubtitle(promptSubtitle)
                    .setNegativeButtonText(usePin)
                    .build()
            )
        }
    }

    // "B" deletes the last digit, "F" checks the PIN against the one set in settings.
    fun onKeyClick(key: String) {
        // Any key other than B or F is a digit that is appended to the PIN.
        when (key) {
            "B" -> pin = pin.dropLast(1)
            "F" -> if (pin == mainSettings.hiddenPin) {
                // On a match, onSuccess is called and the entered digits stay as they are.
                onSuccess()
            } else {
                // On a mismatch, the flag is set and the entry is cleared, so the next attempt
                // starts from an empty row of dots.
                wrongPin = true
                pin = ""
            }
            else -> {
                wrongPin = false
                // Digits past the sixth are dropped: with "123456" entered, pressing 7 leaves the
                // PIN unchanged.
                if (pin.length < 6) pin += key
            }
        }
    }

    Box(
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                stringResource(R.string.biometric_title_hidden_apps),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.titleLarge
            )
            Text(
                stringResource(if (wrongPin) R.string.pin_error_wrong_pin else R.string.biometric_subtitle_pin_required),
                color = if (wrongPin) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
            // One dot per digit, for example four dots after "4821".
            Text(
                "●".repeat(pin.length),
                color = MaterialTheme.colorScheme.secondary,
                fontSize = 24.sp
            )
            Spacer(Modifier.size(16.dp))
            // Four rows of three keys; the bottom row puts backspace and confirm on either side of
            // 0.
            listOf(listOf("1", "2", "3"), listOf("4", "5", "6"), listOf("7", "8", "9"), listOf("B", "0", "F")).forEach { row ->
                Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    row.forEach { key -> PinKey(key) { onKeyClick(key) } }
                }
            }
        }
    }
}

@Composable
private fun PinKey(key: String, onClick: () -> Unit) {
    // The two action keys get the primary colour and an icon, and the digit keys get a surface
    // colour and their number.
    val isAction = key == "B" || key == "F"
    Box(
        modifier = Modifier
            .size(76.dp)
            .clip(CircleShape)
            .background(if (isAction) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceContainerHighest)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        when (key) {
            "B" -> Icon(painterResource(R.drawable.back), contentDescription = "BackSpace", tint = MaterialTheme.colorScheme.onPrimary)
            "F" -> Icon(painterResource(R.drawable.done), contentDescription = "Done", tint = MaterialTheme.colorScheme.onPrimary)
            else -> Text(key, color = MaterialTheme.colorScheme.onSurface, fontSize = 28.sp)
        }
    }
}

/*
 * Shows a dialog that makes the user wait before continuing to open an app. A per-second countdown
 * held in composition state drives it: while the count is above zero the dialog shows three
 * breathing rings, a waiting message and only a cancel button; at zero it shows static rings, a
 * ready message and both buttons. Two random flags, picked once per dialog, decide where the
 * buttons go and how they are colored. Cancel, back presses and taps outside all stop the
 * countdown before calling onDismiss.
 */
package com.welrovan.hype.components.drawer

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.icon.AppIconBasic
import kotlin.random.Random
import kotlinx.coroutines.delay

/**
 * Emits only the open-app label, so it can be placed inside a button's content row.
 */
@Composable
fun RowScope.openAppButton() {
    Text(text = stringResource(R.string.delay_dialog_open_app_button))
}

@Composable
fun DelayDialog(
    entity: AppEntity,
    iconSizePx: Int,
    iconSettings: IconSettings,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // Countdown in whole seconds, seeded from iconSizePx and stepped down by the effect below; a
    // seed of 5 enables continue about five seconds after the dialog appears.
    val remainingTime = remember { mutableIntStateOf(iconSizePx) }
    // Cleared on any dismissal so that the countdown loop ends.
    val isActive = remember { mutableStateOf(true) }
    // Randomly swap the button order and which button is emphasized
    val paginateDescriptions = remember { Random.nextBoolean() }
    // Chosen once per dialog like the flag above; when true the continue button uses
    // surfaceVariant with onSurface text instead of primary with onPrimary, and the cancel text
    // turns primary once the count reaches zero.
    val flipDelayColor = remember { Random.nextBoolean() }

    // Keyed on isActive, so clearing the flag cancels the running loop and restarts the effect,
    // which then does nothing; the loop re-checks both conditions after every one-second delay, so
    // it stops at zero or on dismissal.
    LaunchedEffect(isActive.value) {
        if (isActive.value && remainingTime.intValue > 0) {
            while (remainingTime.intValue > 0 && isActive.value) {
                delay(1000L)
                remainingTime.intValue--
            }
        }
    }

    // This transition runs as long as the dialog is composed and feeds the three ring scales
    // below.
    val infiniteTransition = rememberInfiniteTransition("breathing")

    // The outer ring grows over 3000 ms and then shrinks back, so one full breath takes 6 s; on
    // the 140 dp ring this spans 112 to 140 dp.
    val outerRingScale by infiniteTransition.animateFloat(
        initialValue = 0.8f, targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(3000, easing = FastOutSlowInEasing), RepeatMode.Reverse), label = "breathOuter"
    )
    // The 200 ms delay here and the 400 ms delay on the inner ring offset these rings from the
    // outer one.
    val middleRingScale by infiniteTransition.animateFloat(
        initialValue = 0.75f, targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(3000, 200, easing = FastOutSlowInEasing), RepeatMode.Reverse), label = "breathMiddle"
    )
    val innerRingScale by infiniteTransition.animateFloat(
        initialValue = 0.7f, targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(3000, 400, easing = FastOutSlowInEasing), RepeatMode.Reverse), label = "breathInner"
    )

    // These theme colors are read each composition and shared by the buttons and the rings.
    val refActiveColor = MaterialTheme.colorScheme.primary
    val refActiveSecondaryColor = MaterialTheme.colorScheme.surfaceVariant
    val refGlowColor = MaterialTheme.colorScheme.onSurface

    val dialogBackgroundColor = if (flipDelayColor) refActiveSecondaryColor else refActiveColor
    val dialogPrimaryColor = if (flipDelayColor) refGlowColor else MaterialTheme.colorScheme.onPrimary
    // The cancel text is primary only when the colors are flipped and the count is zero;
    // Unspecified otherwise leaves the TextButton's own content color in place.
    val dialogOnContainerColor = if (flipDelayColor && remainingTime.intValue == 0) refActiveColor else Color.Unspecified

    // Stops the countdown first so the effect loop exits, then notifies the caller; the cancel
    // button uses this.
    fun dismissDialog() {
        isActive.value = false
        onDismiss()
    }

    // Does the same steps as dismissDialog, but is wired to the dialog's own dismiss request (back
    // press or tap outside).
    fun confirmDismiss() {
        isActive.value = false
        onDismiss()
    }

    // Guards onConfirm in addition to the button's enabled flag, so a click while time remains
    // does nothing.
    fun invokeWhenExpired(action: () -> Unit) {
        if (remainingTime.intValue == 0) action()
    }

    // Enabled only at zero; surfaceVariant is its disabled container color.
    val continueButton: @Composable () -> Unit = {
        Button(
            onClick = { invokeWhenExpired(onConfirm) },
            enabled = remainingTime.intValue == 0,
            colors = ButtonDefaults.buttonColors(
                containerColor = dialogBackgroundColor,
                contentColor = dialogPrimaryColor,
                disabledContainerColor = refActiveSecondaryColor
            )
        ) {
            Text(text = stringResource(R.string.common_continue))
        }
    }

    val cancelButton: @Composable () -> Unit = {
        TextButton(onClick = ::dismissDialog) {
            Text(text = stringResource(R.string.common_cancel), color = dialogOnContainerColor)
        }
    }

    // While the count runs, only the dismiss slot shows cancel. At zero, paginateDescriptions true
    // puts cancel in the confirm slot and continue in the dismiss slot, while false keeps continue
    // in confirm and cancel in dismiss.
    AlertDialog(
        onDismissRequest = ::confirmDismiss,
        confirmButton = {
            if (remainingTime.intValue <= 0) {
                if (paginateDescriptions) {
                    cancelButton()
                } else {
                    continueButton()
                }
            }
        },
        dismissButton = {
            if (remainingTime.intValue > 0) {
                cancelButton()
            } else if (paginateDescriptions) {
                continueButton()
            } else {
                cancelButton()
            }
        },
        title = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(modifier = Modifier.size(28.dp)) {
                    // The icon label prefers userName and falls back to appName when userName is
                    // null, while the title text always shows appName.
                    AppIconBasic(
                        appPackage = entity.packageName, label = entity.userName ?: entity.appName,
                        iconSizeDp = 28.dp, settings = iconSettings,
                        isWork = entity.isWorkProfile, isClone = entity.isClonedApp
                    )
                }
                Spacer(modifier = Modifier.width(12.dp))
                // One line with an ellipsis, so long app names are cut rather than wrapped.
                Text(
                    text = entity.appName,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleLarge
                )
            }
        },
        text = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(12.dp))

                // This 140 dp box is the size of the largest ring, so swapping between the
                // animated and static ring sets keeps the layout size unchanged.
                Box(
                    modifier = Modifier
                        .size(140.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // While counting, three primary-tinted circles of 140, 100 and 64 dp scale
                    // with the breathing values, with alpha 0.12, 0.25 and 0.5 from the outside
                    // in.
                    if (remainingTime.intValue > 0) {
                        Box(
                            modifier = Modifier
                                .size(140.dp)
                                .scale(outerRingScale)
                                .background(refActiveColor.copy(alpha = 0.12f), CircleShape)
                        )
                        Box(
                            modifier = Modifier
                                .size(100.dp)
                                .scale(middleRingScale)
                                .background(refActiveColor.copy(alpha = 0.25f), CircleShape)
                        )
                        Box(
                            modifier = Modifier
                                .size(64.dp)
                                .scale(innerRingScale)
                                .background(refActiveColor.copy(alpha = 0.5f), CircleShape)
                        )
                    } else {
                        // At zero the rings stop scaling and switch to a fixed color at 140, 90
                        // and 56 dp, with alpha again rising inward.
                        Box(
                            modifier = Modifier
                                .size(140.dp)
                                .background(Color(0xFF4CAF50).copy(alpha = 0.12f), CircleShape)
                        )
                        Box(
                            modifier = Modifier
                                .size(90.dp)
                                .background(Color(0xFF4CAF50).copy(alpha = 0.28f), CircleShape)
                        )
                        Box(
                            modifier = Modifier
                                .size(56.dp)
                                .background(Color(0xFF4CAF50).copy(alpha = 0.55f), CircleShape)
                        )
                    }
                }

                Spacer(modifier = Modifier.height(24.dp))

                // The message uses the same countdown test as the rings and buttons, so all three
                // switch together.
                val message = if (remainingTime.intValue > 0) {
                    stringResource(R.string.delay_dialog_reconsidering_message)
                } else {
                    stringResource(R.string.take_a_breath_ready_to_proceed)
                }

                Text(
                    text = message,
                    modifier = Modifier.padding(horizontal = 8.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        },
        shape = RoundedCornerShape(28.dp),
        containerColor = MaterialTheme.colorScheme.surfaceContainerHighest,
    )
}

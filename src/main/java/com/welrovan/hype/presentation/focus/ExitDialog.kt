/*
 * Three alternative exit confirmations for the focus screen, each built on a Material3 AlertDialog
 * that takes the same pair of callbacks: onDismiss runs from the cancel button or a dismiss
 * request, and onExit runs only once the user passes that dialog's challenge. The challenge is one
 * of three: a horizontal slider, an exact password match, or retyping a generated code. All input
 * and error state is held with remember, so it lives only while the dialog stays in composition
 * and starts fresh each time it is shown.
 */
package com.welrovan.hype.presentation.focus

import androidx.compose.animation.core.animate
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import kotlin.math.roundToInt

/**
 * Has no confirm button, so the only way to reach onExit is by completing the slider; cancelling
 * and dismiss requests both go to onDismiss.
 */
@Composable
fun EmergencyExitDialog(
    onDismiss: () -> Unit,
    onExit: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(R.string.cancel))
            }
        },
        icon = {
            Icon(
                imageVector = Icons.Default.Warning,
                contentDescription = null
            )
        },
        title = {
            Text(stringResource(R.string.focus_exit_title))
        },
        text = {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    stringResource(R.string.focus_break_description),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium
                )
                Spacer(Modifier.height(20.dp))
                Text(
                    text = stringResource(R.string.focus_break_warning),
                    color = MaterialTheme.colorScheme.error,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium
                )
                Spacer(Modifier.height(16.dp))
                // onExit is handed straight to the slider, which sets its progress to 1 before
                // calling it, so the thumb stays at the end unless the caller removes the dialog.
                SlideToUnlock(
                    onUnlock = onExit,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    )
}

/**
 * Exits only when the typed text equals correctPassword exactly, with case and whitespace
 * significant and no trimming; a wrong attempt keeps the dialog open and marks the field as an
 * error.
 */
@Composable
fun PasswordVerificationDialog(
    onDismiss: () -> Unit,
    onExit: () -> Unit,
    correctPassword: String
) {
    // Both values are remembered, so the typed text and the error flag survive recomposition but
    // reset when the dialog leaves composition.
    var password by remember { mutableStateOf("") }
    var isPasswordIncorrect by remember { mutableStateOf(false) }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = {
                    if (password == correctPassword) {
                        // Runs on an exact string match only; there is no limit on the number of
                        // attempts.
                        onExit()
                    } else {
                        // The typed text is left in place so the user can correct it; the flag is
                        // cleared again by the next edit in onValueChange.
                        isPasswordIncorrect = true
                    }
                }
            ) {
                Text(stringResource(R.string.confirm))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(R.string.cancel))
            }
        },
        title = {
            Text(stringResource(R.string.focus_exit_title))
        },
        text = {
            Column {
                // Remembered inside the text slot; it starts false, so the password is masked
                // until the trailing icon is tapped.
                var visible by remember { mutableStateOf(false) }
                TextField(
                    value = password,
                    onValueChange = {
                        password = it
                        isPasswordIncorrect = false
                    },
                    modifier = Modifier.fillMaxWidth(1f),
                    label = { Text(stringResource(R.string.focus_enter_password)) },
                    trailingIcon = {
                        IconButton(onClick = { visible = !visible }) {
                            // The icon reflects the current state: visibility_on while the text is
                            // shown, visibility_off while it is masked.
                            if (visible) {
                                Icon(
                                    painterResource(R.drawable.visibility_on),
                                    contentDescription = null
                                )
                            } else {
                                Icon(
                                    painterResource(R.drawable.visibility_off),
                                    contentDescription = null
                                )
                            }
                        }
                    },
                    isError = isPasswordIncorrect,
                    visualTransformation = if (visible) {
                        // With no transformation, the raw characters are drawn.
                        VisualTransformation.None
                    } else {
                        // Masks each character, while the stored value stays the real text used in
                        // the comparison.
                        PasswordVisualTransformation()
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password
                    ),
                    singleLine = true,
                    shape = RoundedCornerShape(16.dp)
                )
                // Shown only between a failed confirm and the next keystroke, because every edit
                // resets the flag.
                if (isPasswordIncorrect) {
                    Text(
                        stringResource(R.string.focus_incorrect_password),
                        modifier = Modifier.padding(top = 8.dp),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.error
                    )
                }
            }
        }
    )
}

/**
 * Makes the user copy a random 16-character code exactly before onExit runs, so leaving the
 * session takes deliberate typing rather than a single tap.
 */
@Composable
fun RandomStringExitDialog(
    onDismiss: () -> Unit,
    onExit: () -> Unit
) {
    // Computed once per time the dialog enters composition, so recompositions keep the same code
    // while a reopened dialog gets a new one. The charset has 55 symbols: uppercase and lowercase
    // letters without I, L and O in either case, plus the digits 1 to 9, with no 0.
    val longKeyRequest = remember {
        val charset = "ABCDEFGHJKMNPQRSTUVWXYZabcdefghjkmnopqrstuvwxyz123456789"
        (1..16)
            .map { charset.random() }
            .joinToString("")
    }

    // Cleared together with the error flag on each edit, the same way the password dialog handles
    // its field.
    var input by remember { mutableStateOf("") }
    var isError by remember { mutableStateOf(false) }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = {
                    if (input == longKeyRequest) {
                        onExit()
                    } else {
                        isError = true
                    }
                }
            ) {
                Text(stringResource(R.string.confirm))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(R.string.cancel))
            }
        },
        title = {
            Text(stringResource(R.string.focus_exit_title))
        },
        text = {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Shows the code in a monospace bold font on a tinted rounded box, so each
                // character is drawn at the same width.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .background(
                            MaterialTheme.colorScheme.surfaceVariant,
                            RoundedCornerShape(16.dp)
                        )
                        .padding(12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        longKeyRequest,
                        color = MaterialTheme.colorScheme.primary,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily.Monospace,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.titleMedium
                    )
                }
                Spacer(Modifier.height(8.dp))
                // Not masked and not given a password keyboard, unlike the password dialog,
                // because the user needs to see what they type.
                TextField(
                    value = input,
                    onValueChange = {
                        input = it
                        isError = false
                    },
                    modifier = Modifier.fillMaxWidth(1f),
                    label = { Text(stringResource(R.string.focus_enter_random_string)) },
                    isError = isError,
                    singleLine = true,
                    shape = RoundedCornerShape(16.dp)
                )
            }
        }
    )
}

/**
 * A rounded 56dp track with a circular thumb that the user drags to the right. slideProgress, a
 * fraction of the thumb's travel, drives both the thumb's pixel offset and the fading label.
 * Releasing at 0.85 or beyond fires onUnlock; releasing earlier animates the thumb back to 0.
 */
@Composable
fun SlideToUnlock(
    onUnlock: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Kept in the range 0 to 1, where 0 is the left edge and 1 means the thumb touches the right
    // end.
    var slideProgress by remember { mutableFloatStateOf(0f) }
    val density = LocalDensity.current

    BoxWithConstraints(
        modifier = modifier
            .height(56.dp)
            .clip(RoundedCornerShape(50))
            .background(MaterialTheme.colorScheme.errorContainer)
    ) {
        // Horizontal distance the thumb can travel, in pixels
        val dragRange = with(density) { maxWidth.toPx() } - with(density) { 56.dp.toPx() }
        // Converts each pixel delta into a fraction of dragRange and clamps the result. For
        // example, with a 300px track and a 56px thumb, dragRange is 244px, so a 61px drag from
        // 0.5 gives 0.75.
        val draggableState = rememberDraggableState { delta ->
            slideProgress = (delta / dragRange + slideProgress).coerceIn(0f, 1f)
        }

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Fades as the thumb advances: at progress 0.4 the label's alpha is 0.6, and at 1 it
            // is invisible.
            Text(
                text = stringResource(R.string.focus_slide_to_confirm),
                color = MaterialTheme.colorScheme.onErrorContainer.copy(
                    alpha = (1f - slideProgress).coerceAtLeast(0f)
                ),
                style = MaterialTheme.typography.labelLarge
            )
        }

        // offset comes before draggable, so the touch area moves with the thumb. The lambda form
        // reads slideProgress during layout rather than composition. The 56dp size matches the
        // width subtracted in dragRange, and the inner 4dp padding makes the visible circle 48dp.
        Box(
            modifier = Modifier
                .offset { IntOffset((slideProgress * dragRange).roundToInt(), 0) }
                .draggable(
                    state = draggableState,
                    orientation = Orientation.Horizontal,
                    onDragStopped = {
                        // Unlock when released near the end, otherwise animate back to the start
                        if (slideProgress >= 0.85f) {
                            // Snaps the thumb fully to the right before onUnlock. With dragRange
                            // 244px, the release point must be at least about 207px from the
                            // start.
                            slideProgress = 1f
                            onUnlock()
                        } else {
                            // onDragStopped runs in a coroutine, so the suspending animate can
                            // write each frame's value back until progress reaches 0.
                            animate(initialValue = slideProgress, targetValue = 0f) { value, _ ->
                                slideProgress = value
                            }
                        }
                    }
                )
                .size(56.dp)
                .padding(4.dp)
                .clip(CircleShape)
                .background(MaterialTheme.colorScheme.error),
            contentAlignment = Alignment.Center
        ) {
            // The arrow drawable is rotated 90 degrees.
            Icon(
                painter = painterResource(R.drawable.arrow),
                contentDescription = null,
                modifier = Modifier.rotate(90f),
                tint = MaterialTheme.colorScheme.onError
            )
        }
    }
}

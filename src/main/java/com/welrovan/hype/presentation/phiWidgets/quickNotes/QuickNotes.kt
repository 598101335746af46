/*
 * Shows an editable quick-notes card in Compose and saves the text to PhiViewModel on every
 * change. QuickNotesScreen keeps a local copy of the note that follows viewModel.quickNote until
 * the user first edits it. It also holds an in-memory undo stack of earlier texts and tracks the
 * field's focus for a back handler. A header undo button restores earlier texts, and a bottom row
 * offers copy to clipboard, share through a chooser with a timestamp added, clear, and a character
 * count. Small private composables draw the action icons, tinted by whether their button is
 * enabled.
 */
package com.welrovan.hype.presentation.phiWidgets.quickNotes

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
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
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import com.welrovan.hype.presentation.phiWidgets.PhiViewModel

/**
 * isExpanded switches the card to white content on a translucent white background, and
 * isFullScreen shrinks the corner radius from 20dp to 16dp and the title from titleLarge to
 * bodyMedium. Each edit path (typing, undo, clear) sets localNote and hasUserEdited, then calls
 * viewModel.saveQuickNote with the same text so the store matches the screen.
 */
@Composable
fun QuickNotesScreen(
    isExpanded: Boolean,
    viewModel: PhiViewModel,
    isFullScreen: Boolean = false
) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current

    // Seeded with the store's current value so the first frame already shows the saved note,
    // before the collected state below delivers anything.
    var localNote by remember { mutableStateOf(viewModel.quickNote.value) }
    // Once set, this stays true for as long as the composable is remembered, so later store values
    // no longer replace what is on screen.
    var hasUserEdited by remember { mutableStateOf(false) }

    var isFocused by remember { mutableStateOf(false) }
    // A plain remembered list, not snapshot state, so pushing or popping does not by itself cause
    // recomposition. Index 0 holds the oldest text, and the list is lost when the composable
    // leaves the composition.
    val undoStack = remember { mutableListOf<String>() }
    // At most 50 earlier texts are kept; pushing a 51st drops the oldest.
    val maxUndoLimit = 50
    val scrollState = rememberScrollState()

    val sourceNote by viewModel.quickNote.collectAsState()
    // Follow the stored note until the user has edited it locally
    LaunchedEffect(sourceNote) {
        // Echoes of this screen's own saves arrive after hasUserEdited is already true, so they
        // never overwrite text the user is typing.
        if (!hasUserEdited) {
            localNote = sourceNote
        }
    }

    // The service is looked up again on every recomposition.
    val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // Expanded mode uses white at 15% alpha for the card and pure white for text, icons and
    // cursor; otherwise the theme's surface, onSurface and primary colours apply.
    val WidgetBackgroundColor = if (isExpanded) Color.White.copy(alpha = 0.15f) else MaterialTheme.colorScheme.surfaceContainerHighest
    val onSurfaceColor = if (isExpanded) Color.White else MaterialTheme.colorScheme.onSurface
    val actionGreen = if (isExpanded) Color.White else MaterialTheme.colorScheme.primary
    val widgetBorder =
        if (isExpanded) BorderStroke(1.dp, Color.Transparent) else BorderStroke(1.dp, MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f))
    // The 70% tone is for the placeholder and counter, and the 38% tone tints disabled icons.
    val textMutedColor = onSurfaceColor.copy(alpha = 0.7f)
    val textSubtleColor = onSurfaceColor.copy(alpha = 0.38f)

    // While the note field is focused, back only drops the focus
    BackHandler(enabled = isFocused) {
        focusManager.clearFocus()
    }

    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(if (isFullScreen) 16.dp else 20.dp),
        colors = CardDefaults.cardColors(containerColor = WidgetBackgroundColor),
        border = widgetBorder
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 16.dp)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(
                    text = stringResource(R.string.quick_notes_title),
                    modifier = Modifier.weight(1f),
                    color = onSurfaceColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = if (isFullScreen) MaterialTheme.typography.bodyMedium else MaterialTheme.typography.titleLarge
                )

                // Read during composition and captured by onClick. Because every push or pop
                // happens alongside a change to localNote, the recomposition that follows
                // recomputes this value.
                val canUndo = undoStack.isNotEmpty()
                IconButton(
                    onClick = {
                        if (canUndo) {
                            // Pops the newest entry. The restored text is not pushed back, so an
                            // undo cannot itself be undone.
                            val previousNote = undoStack.removeAt(undoStack.size - 1)
                            localNote = previousNote
                            hasUserEdited = true
                            viewModel.saveQuickNote(previousNote)
                        }
                    },
                    modifier = Modifier.size(32.dp),
                    enabled = canUndo
                ) {
                    undoIconContent(
                        isEnabled = canUndo,
                        enabledColor = actionGreen,
                        disabledColor = textSubtleColor
                    )
                }
            }

            Spacer(modifier = Modifier.height(12.dp))

            BasicTextField(
                value = localNote,
                onValueChange = { newValue ->
                    undoStack.add(localNote)
                    if (undoStack.size > maxUndoLimit) {
                        // After 60 edits, only the 50 most recent earlier texts remain, so the
                        // oldest 10 states can no longer be reached.
                        undoStack.removeAt(0)
                    }
                    localNote = newValue
                    hasUserEdited = true
                    viewModel.saveQuickNote(newValue)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 200.dp)
                    .verticalScroll(scrollState)
                    .onFocusChanged { focusState ->
                        isFocused = focusState.isFocused
                    },
                textStyle = TextStyle(
                    color = onSurfaceColor,
                    fontSize = MaterialTheme.typography.bodyMedium.fontSize
                ),
                keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences),
                cursorBrush = SolidColor(actionGreen),
                decorationBox = { innerTextField ->
                    Box(modifier = Modifier.fillMaxWidth()) {
                        // The placeholder is drawn under the inner field only when the text is
                        // truly empty. Whitespace-only text hides it yet still counts as having no
                        // content below.
                        if (localNote.isEmpty()) {
                            Text(
                                text = stringResource(R.string.quick_notes_placeholder),
                                style = MaterialTheme.typography.bodyMedium,
                                color = textMutedColor
                            )
                        }
                        innerTextField()
                    }
                }
            )

            Spacer(modifier = Modifier.height(12.dp))

            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth()
            ) {
                // Uses isNotBlank, so a note of only spaces or newlines disables copy, share and
                // clear.
                val hasContent = localNote.isNotBlank()
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Copies the current localNote, not the stored value, and confirms with a
                    // short toast.
                    IconButton(
                        onClick = {
                            clipboardManager.setPrimaryClip(
                                ClipData.newPlainText("Quick Note", localNote)
                            )
                            Toast.makeText(
                                context,
                                context.getString(R.string.quick_notes_toast_copied),
                                Toast.LENGTH_SHORT
                            ).show()
                        },
                        modifier = Modifier.size(32.dp),
                        enabled = hasContent
                    ) {
                        copyIcon(
                            hasContent,
                            actionGreen,
                            textSubtleColor,
                        )
                    }

                    // Resolved here because stringResource is composable and cannot be called
                    // inside the onClick lambda.
                    val sharePrompt = stringResource(R.string.quick_notes_share_sheet_title)
                    IconButton(
                        onClick = {
                            val dateFormat = java.text.SimpleDateFormat(
                                "dd MMM yyyy, hh:mm a",
                                java.util.Locale.getDefault()
                            )
                            val formattedDate = dateFormat.format(java.util.Date())

                            val exportContent = buildString {
                                // The shared text is the note, a blank line, then the timestamp.
                                append(localNote)
                                append("\n\n")
                                append(formattedDate)
                            }

                            val sendIntent: android.content.Intent = Intent().apply {
                                action = Intent.ACTION_SEND
                                putExtra(Intent.EXTRA_TEXT, exportContent)
                                type = "text/plain"
                            }
                            val shareIntent = Intent.createChooser(sendIntent, sharePrompt)
                            context.startActivity(shareIntent)
                        },
                        modifier = Modifier.size(32.dp),
                        enabled = hasContent
                    ) {
                        shareIcon(
                            hasContent,
                            actionGreen,
                            textSubtleColor,
                        )
                    }

                    // Clearing empties the note and saves it without pushing the old text, so undo
                    // then returns to whatever was on the stack before.
                    IconButton(
                        onClick = {
                            localNote = ""
                            hasUserEdited = true
                            viewModel.saveQuickNote("")
                        },
                        modifier = Modifier.size(32.dp),
                        enabled = hasContent
                    ) {
                        clearIcon(
                            hasContent,
                            actionGreen,
                            textSubtleColor,
                        )
                    }
                }
                // Counts UTF-16 chars of localNote, including spaces and newlines.
                Text(
                    text = "${localNote.length}",
                    style = MaterialTheme.typography.labelLarge,
                    color = textMutedColor,
                )
            }
        }
    }
}

/**
 * Draws the undo icon at 18dp, slightly larger than the 16dp copy, share and clear icons, tinted
 * with enabledColor or disabledColor.
 */
@Composable
private fun undoIconContent(
    isEnabled: Boolean,
    enabledColor: Color,
    disabledColor: Color
) {
    Icon(
        painter = painterResource(
            R.drawable.undo
        ),
        contentDescription = "Undo",
        modifier = Modifier.size(18.dp),
        tint = if (isEnabled) enabledColor else disabledColor
    )
}

/**
 * Draws the copy icon at 16dp, choosing enabledColor or disabledColor from isEnabled.
 */
@Composable
private fun copyIcon(
    isEnabled: Boolean,
    enabledColor: Color,
    disabledColor: Color
) {
    Icon(
        painter = painterResource(
            R.drawable.copy
        ),
        contentDescription = "Copy Note",
        modifier = Modifier.size(16.dp),
        tint = if (isEnabled) enabledColor else disabledColor
    )
}

/**
 * Draws the share icon at 16dp, tinted the same way as the other action icons.
 */
@Composable
private fun shareIcon(
    isEnabled: Boolean,
    enabledColor: Color,
    disabledColor: Color
) {
    Icon(
        painter = painterResource(
            R.drawable.share
        ),
        contentDescription = "Share Note",
        modifier = Modifier.size(16.dp),
        tint = if (isEnabled) enabledColor else disabledColor
    )
}

/**
 * Draws the cross icon used by the clear button, at 16dp with the same enabled-based tint.
 */
@Composable
private fun clearIcon(
    isEnabled: Boolean,
    enabledColor: Color,
    disabledColor: Color
) {
    Icon(
        painter = painterResource(R.drawable.cross),
        contentDescription = "Clear Note",
        modifier = Modifier.size(16.dp),
        tint = if (isEnabled) enabledColor else disabledColor
    )
}

/*
 * Shows a fully expanded modal bottom sheet with a single-line text field that starts with
 * currentName, so the user can edit or clear it and then save. The typed text lives in local state
 * and reaches the caller only through onNameSelected when Save is pressed. On save, the name is
 * delivered first, then the sheet animates hidden, and onDismiss runs after that.
 */
package com.welrovan.hype.presentation.home.elements.phishortcut

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import com.welrovan.hype.R
import com.welrovan.hype.components.home.phiModalBottomSheet

@Composable
fun PhiShortcutRenameSheet(
    currentName: String,
    onNameSelected: (String) -> Unit,
    onDismiss: () -> Unit
) {
    // Setting skipPartiallyExpanded to true makes the sheet open straight to full height instead
    // of stopping at a half-expanded state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    // The remember call has no key, so currentName is captured once. If the caller passes a new
    // currentName while the sheet stays composed, the field keeps what the user typed.
    val nameState = remember { mutableStateOf(currentName) }
    phiModalBottomSheet(
        onDismiss = onDismiss,
        sheetState = sheetState,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp, bottom = 32.dp)
            ) {
                Text(
                    stringResource(R.string.rename_shortcut),
                    style = MaterialTheme.typography.titleLarge
                )
                Spacer(Modifier.height(16.dp))
                OutlinedTextField(
                    value = nameState.value,
                    onValueChange = { nameState.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    label = { Text("Shortcut name") },
                    trailingIcon = {
                        if (nameState.value.isNotEmpty()) {
                            // This button shows only while the field has text. It sets the text to
                            // empty, which hides the button again on the next recomposition.
                            IconButton(onClick = { nameState.value = "" }) {
                                Icon(Icons.Default.Close, contentDescription = "Clear") }
                        }
                    },
                    singleLine = true
                )
                Spacer(Modifier.height(16.dp))
                // Save passes the text through as it is, so an empty name can reach
                // onNameSelected. After that, the hide animation runs in a coroutine. onDismiss is
                // called from invokeOnCompletion only if the sheet reports it is no longer
                // visible, so a hide that leaves the sheet shown does not dismiss it from here.
                Button(
                    onClick = {
                        onNameSelected(nameState.value)
                        scope.launch { sheetState.hide() }.invokeOnCompletion { if (!sheetState.isVisible) onDismiss() }
                    },

                    modifier = Modifier.fillMaxWidth()
                ) { Text("Save") }
            }
        })
}

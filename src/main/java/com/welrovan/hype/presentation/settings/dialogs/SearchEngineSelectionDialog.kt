/*
 * Picks a web search engine from a fixed list of keys, or a custom URL. Choosing a row reports its
 * key at once through onEngineSelected. The radios read currentSearchEngine from the caller, so
 * the selection moves only after the caller passes the new value back. The custom URL is edited in
 * local state and sent only when Done is pressed, trimmed, and only while "custom" is the current
 * engine.
 */
package com.welrovan.hype.presentation.settings.dialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.welrovan.hype.R

/** The engine keys web search understands, with their names. */
private val searchEngines = listOf(
    "google" to R.string.search_engine_google,
    "duckduckgo" to R.string.search_engine_duckduckgo,
    "bing" to R.string.search_engine_bing,
    "brave" to R.string.search_engine_brave,
    "qwant" to R.string.search_engine_qwant,
)

/**
 * Picks the search bar's engine; "custom" takes a URL to which the query is appended.
 */
@Composable
fun SearchEngineSelectionDialog(
    showDialog: Boolean,
    currentSearchEngine: String,
    customSearchEngineUrl: String,
    onDismiss: () -> Unit,
    onEngineSelected: (String) -> Unit,
    onCustomUrlChanged: (String) -> Unit
) {
    // When hidden, nothing is composed, and any unsent URL edit is lost.
    if (!showDialog) return
    // Keyed on the stored URL, so a new value from the caller replaces the local edit. Dismissing
    // by tapping outside never calls onCustomUrlChanged, so the typed text is dropped.
    var customUrl by remember(customSearchEngineUrl) { mutableStateOf(customSearchEngineUrl) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.search_engine_dialog_title)) },
        text = {
            Column {
                // Keys are matched to currentSearchEngine by string equality. A stored key that is
                // neither in this list nor "custom" leaves every radio unchecked.
                searchEngines.forEach { (key, name) ->
                    Row(
                        modifier = Modifier.fillMaxWidth().clickable { onEngineSelected(key) },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Both the row and the radio report the key, so a tap on either one
                        // selects.
                        RadioButton(selected = currentSearchEngine == key, onClick = { onEngineSelected(key) })
                        Text(stringResource(name), color = MaterialTheme.colorScheme.onSurface)
                    }
                }
                // The custom row reports the literal key "custom"; its label comes from
                // SearchEngineSelectionDialogComposables.
                Row(
                    modifier = Modifier.fillMaxWidth().clickable { onEngineSelected("custom") },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    RadioButton(selected = currentSearchEngine == "custom", onClick = { onEngineSelected("custom") })
                    SearchEngineSelectionDialogComposables.customUrlLambda()
                }
                // The URL field appears only once the caller reflects "custom" as the current
                // engine.
                if (currentSearchEngine == "custom") {
                    // The placeholder is only a hint; the text is not checked here.
                    OutlinedTextField(
                        value = customUrl,
                        onValueChange = { customUrl = it },
                        modifier = Modifier.fillMaxWidth(),
                        placeholder = { Text("https://example.com/search?q=") },
                        singleLine = true
                    )
                }
            }
        },
        confirmButton = {
            TextButton(
                onClick = {
                    if (currentSearchEngine == "custom") onCustomUrlChanged(customUrl.trim())
                    onDismiss()
                }
            ) { Text(stringResource(R.string.common_done)) }
        }
    )
}

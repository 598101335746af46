/*
 * Adds one clickable row per system shortcut to a lazy list. Each row shows a shortcut icon, the
 * short label and, when it says something more, the long label. Tapping a row reports the app held
 * in the shared selection state together with that shortcut. The selection is read when the row is
 * clicked, not when the rows are built.
 */
package com.welrovan.hype.presentation.home.elements.phishortcut

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import com.welrovan.hype.utility.SystemShortcutInfo

/**
 * Being an extension on LazyListScope lets the caller place these rows inside its own lazy list
 * next to other items.
 */
internal fun LazyListScope.shortcutItems(
    shortcuts: List<SystemShortcutInfo>,
    selectedAppForShortcuts: MutableState<SimpleApp?>,
    onShortcutSelected: (SimpleApp, SystemShortcutInfo) -> Unit
) {
    // Emits one item per shortcut, in list order, and an empty list adds no rows.
    items(shortcuts) { shortcut ->
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(
                                onClick = { onShortcutSelected(selectedAppForShortcuts.value!!, shortcut) }
                            )
                            .clip(RoundedCornerShape(4.dp))
                            .background(MaterialTheme.colorScheme.surfaceContainerHigh)
                            .padding(horizontal = 16.dp, vertical = 12.dp)
                    ) {
                        // The icon is decorative, so its contentDescription is null and
                        // accessibility services pass over it.
                        Icon(
                            painter = painterResource(R.drawable.shortcut),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = MaterialTheme.colorScheme.primary
                        )
                        Spacer(modifier = Modifier.width(16.dp))
                        // Stacks the labels vertically, and the 2 dp spacer appears only together
                        // with the long label.
                        Column {
                            Text(
                                text = shortcut.shortLabel,
                                style = MaterialTheme.typography.bodyLarge
                            )
                            // The long label shows only when it is non-blank and differs from the
                            // short label, so a short label "Compose" with a long label "Compose"
                            // renders a single line.
                            if (!shortcut.longLabel.isNullOrBlank() && shortcut.longLabel != shortcut.shortLabel) {
                                Spacer(modifier = Modifier.size(2.dp))
                                Text(
                                    text = shortcut.longLabel,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.bodySmall
                                )
                            }
                        }
                    }
                }
}

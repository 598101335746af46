/*
 * Shows a small anchored menu for one app inside a Popup that holds a Card with a title line and a
 * single clickable launch row. The caller supplies the anchor rectangle and both callbacks, and
 * decides whether the popup is shown at all, since dismissal only reports back through onDismiss.
 */
package com.welrovan.hype.presentation.home.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import com.welrovan.hype.R
import com.welrovan.hype.data.room.model.AppEntity

/**
 * The long-press menu of an app, placed under the item it was opened from; its one action
 * launches the app, then the menu closes.
 */
@Composable
fun AppItemPopup(
    app: AppEntity,
    origin: Rect,
    onDismiss: () -> Unit,
    onLaunch: () -> Unit,
) {
    // The origin rectangle's left and bottom edges, truncated to whole pixels, become the popup
    // offset. When origin is measured in the popup parent's coordinates, this puts the card's
    // top-left corner at the item's bottom-left corner. A tap outside the card calls onDismiss.
    Popup(
        offset = IntOffset(origin.left.toInt(), origin.bottom.toInt()),
        onDismissRequest = onDismiss,
    ) {
        Card(
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerHigh),
        ) {
            Column(modifier = Modifier.padding(vertical = 8.dp)) {
                // The title prefers the user-given name and falls back to appName only when
                // userName is null.
                Text(
                    app.userName ?: app.appName,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelLarge,
                )
                Text(
                    stringResource(R.string.launch_app),
                    modifier = Modifier
                        .clickable {
                            // The launch callback runs first and the dismiss callback second, so
                            // the caller gets both on every tap; only this row is clickable, not
                            // the title.
                            onLaunch()
                            onDismiss()
                        }
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        }
    }
}

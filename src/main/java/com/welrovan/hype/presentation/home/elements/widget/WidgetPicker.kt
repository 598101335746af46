/*
 * Holds small composables used as picker pieces: a row with an add icon in a colored square beside
 * a create-folder label, a text label for unlocking pro, a padded premium icon, and a private
 * wrapper around the default bottom-sheet drag handle. None takes parameters or holds state; each
 * reads colors and type only from the current MaterialTheme.
 */
package com.welrovan.hype.presentation.home.elements.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import androidx.compose.material3.MaterialTheme

@Composable
internal fun addFolderContent() {
    Row(
        modifier = Modifier.padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 40dp square uses primary with a 20dp onPrimary icon so the glyph contrasts with its
        // fill.
        Box(
            Modifier.size(40.dp).background(MaterialTheme.colorScheme.primary, RectangleShape),
            contentAlignment = Alignment.Center
        ) {
            Icon(painterResource(R.drawable.add), null, Modifier.size(20.dp), tint = MaterialTheme.colorScheme.onPrimary)
        }
        Spacer(Modifier.width(16.dp))
        Column {
            Text(
                stringResource(R.string.folder_create_custom),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}

@Composable
internal fun unlockProContent() {
    // Colored onPrimary, so the text reads only when a caller places it on a primary-colored
    // surface.
    Text(
        stringResource(R.string.folder_unlock_pro),
        modifier = Modifier.padding(horizontal = 24.dp, vertical = 12.dp),
        color = MaterialTheme.colorScheme.onPrimary,
        style = MaterialTheme.typography.labelLarge
    )
}

@Composable
internal fun premiumIconContent() {
    // Padding comes before size, so the icon is drawn at 32dp inside a 64dp footprint.
    Icon(
        painter = painterResource(R.drawable.premium),
        contentDescription = null,
        modifier = Modifier.padding(16.dp).size(32.dp),
        tint = MaterialTheme.colorScheme.onPrimaryContainer
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun dragHandleContent() {
    BottomSheetDefaults.DragHandle()
}

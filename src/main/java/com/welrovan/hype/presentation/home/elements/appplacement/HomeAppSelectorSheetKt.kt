/*
 * Small composables that supply the pieces of the home app selector bottom sheet: its drag handle,
 * the two selection indicators, the contents of the add-to-home button, the search label and the
 * close and search icons. The two indicators share a 24dp circle, so a row can swap one for the
 * other.
 */
package com.welrovan.hype.presentation.home.elements.appplacement

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R

/**
 * The opt-in is needed because BottomSheetDefaults.DragHandle is an experimental Material 3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SheetDragHandle() {
    BottomSheetDefaults.DragHandle()
}

@Composable
internal fun SelectedCheckmark() {
    // This is the same 24dp size as UnselectedCircle, so switching between the two indicators does
    // not change a row's layout.
    Box(
        modifier = Modifier
            .size(24.dp)
            .background(MaterialTheme.colorScheme.primary, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // A 14dp tick is centred in the 24dp circle and tinted onPrimary so it shows against the
        // primary fill.
        Icon(
            painter = painterResource(R.drawable.done),
            contentDescription = null, // decorative indicator
            modifier = Modifier.size(14.dp),
            tint = MaterialTheme.colorScheme.onPrimary
        )
    }
}

@Composable
internal fun UnselectedCircle() {
    Box(
        modifier = Modifier
            .size(24.dp)
            .border(1.5.dp, MaterialTheme.colorScheme.outlineVariant, CircleShape)
    )
}

@Composable
internal fun RowScope.AddToHomeButton() {
    Icon(
        painter = painterResource(R.drawable.done),
        contentDescription = null, // decorative
        modifier = Modifier.size(18.dp),
    )
    Spacer(Modifier.width(8.dp))
    Text(
        stringResource(R.string.home_multi_app_add_to_home),
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.labelLarge
    )
}

@Composable
internal fun SearchAppsLabel() {
    Text(stringResource(R.string.dialog_search_apps_label))
}

@Composable
internal fun CloseIcon() {
    // The icon has no content description, so any spoken label has to come from the control that
    // wraps it.
    Icon(
        painter = painterResource(R.drawable.cross),
        contentDescription = null
    )
}

@Composable
internal fun SearchIcon() {
    // The fully qualified names point to the same Icon and painterResource that are imported
    // above. The 4dp start padding moves the glyph in from the field's leading edge.
    androidx.compose.material3.Icon(
        painter = androidx.compose.ui.res.painterResource(R.drawable.search),
        contentDescription = null,
        modifier = Modifier.padding(start = 4.dp),
        tint = MaterialTheme.colorScheme.primary
    )
}

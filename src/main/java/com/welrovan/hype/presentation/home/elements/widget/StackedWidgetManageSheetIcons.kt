package com.welrovan.hype.presentation.home.elements.widget

import androidx.compose.material3.MaterialTheme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import androidx.compose.ui.text.font.FontWeight

/**
 * The sheet's drag handle is private to this file, so it doesn't clash with the same-named
 * function in WidgetPicker.kt.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun dragHandleContent() {
    BottomSheetDefaults.DragHandle()
}

@Composable
private fun deleteIconContent() {
    // The icon stands alone with no label, so it needs a content description. The error tint marks
    // the action as destructive.
    Icon(
        painter = painterResource(id = R.drawable.delete),
        contentDescription = stringResource(R.string.remove_content_desc),
        modifier = Modifier.size(16.dp),
        tint = MaterialTheme.colorScheme.error
    )
}

/**
 * The RowScope receiver means this must be called inside a Row.
 */
@Composable
private fun RowScope.doneIconContent() {
    // The Text beside it already gives the label, so the icon has no description of its own.
    Icon(
        painter = painterResource(R.drawable.done),
        contentDescription = null,
        modifier = Modifier.size(16.dp)
    )
    // Sets a 6dp gap between the icon and the label.
    Spacer(modifier = Modifier.width(6.dp))
    Text(
        text = stringResource(R.string.common_done),
        fontWeight = FontWeight.Medium,
        style = MaterialTheme.typography.labelLarge
    )
}

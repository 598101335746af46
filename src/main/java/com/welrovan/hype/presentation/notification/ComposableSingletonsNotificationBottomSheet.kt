/*
 * Composable lambdas for a bottom sheet, kept as top-level values so each is built once and passed
 * into slots instead of being recreated inline at every call site. The drag handle and the label
 * draw in white, which suits a dark sheet surface. The swipe background fills its row with the
 * error container colour and pins a delete icon to the trailing edge.
 */
package com.welrovan.hype.presentation.notification

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R

/**
 * Uses the library's default drag handle but tints it white at 70% alpha.
 */
internal val notificationSheetDragHandle: @Composable () -> Unit = {
    BottomSheetDefaults.DragHandle(color = Color.White.copy(alpha = 0.7f))
}

/**
 * RowScope receiver lets this fill a button's content slot.
 */
internal val clearAllButtonLabel: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.clear_all), color = Color.White)
}

// Background shown behind a notification while it is swiped away
internal val sheetSwipeDeleteBackground: @Composable RowScope.() -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.errorContainer)
            .padding(horizontal = 20.dp),
        contentAlignment = Alignment.CenterEnd,
    ) {
        // CenterEnd alignment plus 20.dp horizontal padding puts the icon 20.dp in from the
        // trailing edge, where it shows as the row slides away.
        Icon(
            painter = painterResource(R.drawable.delete),
            contentDescription = "Delete",
            tint = MaterialTheme.colorScheme.onErrorContainer,
        )
    }
}

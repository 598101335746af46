/*
 * Composable lambdas for the full notification screen, held as top-level values so slots such as a
 * top bar's navigation and action icons can reuse them without rebuilding them. The swipe
 * background applies clip before background, so the error container fill takes the 20.dp rounded
 * shape. Applied the other way round, the square fill would show past the rounded corners. Padding
 * comes last, so it insets only the icon, never the fill.
 */
package com.welrovan.hype.presentation.notification

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R

/**
 * Rotating by -90f turns the arrow drawable a quarter turn counter-clockwise. It reuses the common
 * back string for accessibility.
 */
internal val backIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.arrow),
        contentDescription = stringResource(R.string.common_back),
        modifier = Modifier.rotate(-90f),
    )
}

/**
 * Tinted with the error colour so the clear-all action reads as destructive.
 */
internal val clearAllIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.delete),
        contentDescription = stringResource(R.string.clear_all),
        tint = MaterialTheme.colorScheme.error,
    )
}

// Background shown behind a notification while it is swiped away
internal val screenSwipeDeleteBackground: @Composable RowScope.() -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(20.dp))
            .background(MaterialTheme.colorScheme.errorContainer)
            .padding(horizontal = 24.dp),
        contentAlignment = Alignment.CenterEnd,
    ) {
        // A null contentDescription keeps accessibility services from announcing this purely
        // visual icon.
        Icon(
            painter = painterResource(R.drawable.delete),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onErrorContainer,
        )
    }
}

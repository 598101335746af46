package com.welrovan.hype.presentation.settings.home.grid

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SliderState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R

/**
 * Placeholder shown while grid settings are disabled. Icon, title and description are stacked and
 * centered. Padding comes before fillMaxSize, so the content fills the area left inside the 32dp
 * inset.
 */
val devScreen: @Composable () -> Unit = {
    Column(
        modifier = Modifier.padding(32.dp).fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Icon(
            painter = painterResource(id = R.drawable.not_found),
            contentDescription = "Dev Screen",
            modifier = Modifier.size(150.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        // A 16dp gap separates the icon from the title, and a tighter 8dp gap follows before the
        // description.
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.home_grid_disabled),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.home_grid_disabled_desc),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Hard-coded English label, unlike doneButton below, which reads common_done. The two differ once
 * the app is translated.
 */
val doneText: @Composable RowScope.() -> Unit = { Text("Done") }

// Slider thumb drawn as a rounded pill in the primary color
@OptIn(ExperimentalMaterial3Api::class)
val spacer: @Composable (SliderState) -> Unit = {
    val primary = MaterialTheme.colorScheme.primary
    Box(
        modifier = Modifier
            .height(30.dp)
            .width(20.dp)
            .clip(RoundedCornerShape(6.dp))
            .background(primary)
    )
}

// Smaller slider thumb variant
@OptIn(ExperimentalMaterial3Api::class)
val largeSpacer: @Composable (SliderState) -> Unit = {
    val primary = MaterialTheme.colorScheme.primary
    Box(
        modifier = Modifier
            .height(24.dp)
            .width(16.dp)
            .clip(RoundedCornerShape(5.dp))
            .background(primary)
    )
}

val doneButton: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.common_done)) }

/**
 * Title and confirm labels for the snap-to-current-space warning both come from resources.
 */
val snapWarningTitle: @Composable () -> Unit = {
    Text(stringResource(R.string.grid_snap_current_space_warning_title))
}

val snapConfirm: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.grid_snap_current_space_confirm))
}

/**
 * This duplicates backIcon in the clock package. Each top-level val belongs to its own package, so
 * changing one leaves the other as it is.
 */
val backIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.arrow),
        contentDescription = "Back",
        modifier = Modifier.rotate(-90f)
    )
}

val cancelButton: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.common_cancel)) }

/**
 * The null contentDescription keeps this icon out of accessibility announcements.
 */
val gridIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.grid),
        contentDescription = null,
        modifier = Modifier.size(18.dp)
    )
}

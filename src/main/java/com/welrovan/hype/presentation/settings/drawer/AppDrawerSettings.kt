package com.welrovan.hype.presentation.settings.drawer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SliderState

/**
 * Arrow icon rotated by -90 degrees.
 */
internal val arrowIcon: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.arrow),
        null,
        Modifier.rotate(-90f)
    )
}

/**
 * "Turn off" button label.
 */
internal val turnOffButton: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.turn_off))
}

/**
 * "Cancel" button label.
 */
internal val cancelButton: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.common_cancel))
}

/** Title text for the more-button warning dialog. */
internal val moreButtonWarningTitle: @Composable () -> Unit = {
    Text(stringResource(R.string.show_drawer_more_button_warning_title))
}

/** Body text for the more-button warning dialog. */
internal val moreButtonWarningBody: @Composable () -> Unit = {
    Text(stringResource(R.string.show_drawer_more_button_warning_body))
}

/**
 * Cross icon tinted with the theme's icon colour.
 */
internal val crossIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.cross),
        contentDescription = "",
        tint = MaterialTheme.colorScheme.onSurfaceVariant
    )
}

/**
 * Cross icon tinted with the theme's icon colour.
 */
internal val crossIconContent: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.cross),
        contentDescription = "",
        tint = MaterialTheme.colorScheme.onSurfaceVariant
    )
}

/**
 * Cross icon tinted with the theme's icon colour.
 */
internal val crossIconAlt: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.cross),
        contentDescription = "",
        tint = MaterialTheme.colorScheme.onSurfaceVariant
    )
}

/**
 * "Close" button label.
 */
internal val closeButton: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.common_close))
}

/**
 * Title text for the app alignment dialog.
 */
internal val appAlignmentTitle: @Composable () -> Unit = {
    Text(stringResource(R.string.dialog_title_choose_app_alignment))
}

/**
 * "Close" button label.
 */
internal val closeButtonAlt: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.common_close))
}

/**
 * Title text for the scrollbar position setting.
 */
internal val scrollbarPositionTitle: @Composable () -> Unit = {
    Text(stringResource(R.string.scrollbar_position_title))
}

/**
 * "Close" button label.
 */
internal val closeButtonWithLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.common_close))
}

/**
 * Title text for the app order dialog.
 */
internal val appOrderTitle: @Composable () -> Unit = {
    Text(stringResource(R.string.drawer_app_order_title))
}


/**
 * "Close" button label.
 */
internal val closeButtonPd: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.common_close))
}

/**
 * Title text for the scrollbar type setting.
 */
internal val scrollbarTypeTitle: @Composable () -> Unit = {
    Text(stringResource(R.string.scrollbar_type_title))
}

/**
 * "Close" button label.
 */
internal val closeAction: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.common_close))
}
/**
 * Title text for the tile height setting.
 */
internal val tileHeightTitle: @Composable () -> Unit = {
    Text(stringResource(R.string.drawer_style_tile_height))
}

/**
 * 24dp rounded square filled with the theme's accent colour.
 */
internal val iconSpacer: @Composable SliderState.() -> Unit = {
    Box(
        modifier = Modifier
            .size(24.dp)
            .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(6.dp))
    )
}

/**
 * "Done" button label.
 */
internal val doneButton: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.common_done))
}
/**
 * 24dp rounded square filled with the theme's accent colour.
 */
internal val paddedSpacer: @Composable SliderState.() -> Unit = {
    Box(
        modifier = Modifier
            .size(24.dp)
            .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(6.dp))
    )
}

/**
 * "Done" button label.
 */
internal val confirmButton: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.common_done))
}

/**
 * A titled group of settings: the header (icon and title in the accent colour) above [content].
 */
@Composable
fun SettingsSection(title: String, icon: Int, content: @Composable () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.padding(start = 8.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            Spacer(Modifier.width(8.dp))
            Text(title, color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.titleMedium)
        }
        content()
    }
}

/*
 * Holds fixed pieces of home-screen UI as composable lambdas, each stored in a val of one internal
 * object. They cover icons, labels and icon-plus-label rows for buttons, dialog titles and texts,
 * and two circle markers. None takes parameters or keeps state. Each reads the current
 * MaterialTheme colors and typography, plus string and drawable resources, when it is composed.
 * The receiver type of each val decides where it can be passed: a plain slot, RowScope content
 * such as a button body, or AnimatedVisibilityScope content. Because the object creates each
 * lambda once, every caller gets the same instance on every recomposition.
 */
package com.welrovan.hype.presentation.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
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

// Shared composable lambdas used by the home screen.
internal object `ComposableSingletons$NewHomeKt` {

    /**
     * Dismiss cross at 18dp, tinted onPrimaryContainer so it reads against a primary-container
     * background; if that container color changes, this tint must change with it.
     */
    internal val `lambda$1135391444`: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.cross),
            "Dismiss",
            Modifier.size(18.dp),
            tint = MaterialTheme.colorScheme.onPrimaryContainer
        )
    }

    /**
     * Add-scene chip body. The 12dp horizontal padding and the 5dp gap sit inside the row, and
     * maxLines = 1 stops a long translated label from wrapping onto a second line.
     */
    internal val `lambda$-2136320131`: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(5.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 13dp icon is tinted primary to match the label's color.
            Icon(
                painterResource(R.drawable.add),
                "Add space",
                Modifier.size(13.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            Text(
                stringResource(R.string.add_scene),
                color = MaterialTheme.colorScheme.primary,
                maxLines = 1,
                style = MaterialTheme.typography.labelMedium
            )
        }
    }

    /**
     * Edit-pages body. fillMaxWidth with Arrangement.Center centers the icon and label across
     * whatever width the enclosing button gives, with a fixed 6dp spacer between them.
     */
    internal val `lambda$-739191586`: @Composable () -> Unit = {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painterResource(R.drawable.copy),
                "Edit page",
                Modifier.size(15.dp),
                tint = MaterialTheme.colorScheme.onSecondaryContainer
            )
            Spacer(Modifier.width(6.dp))
            Text(
                stringResource(R.string.edit_pages),
                color = MaterialTheme.colorScheme.onSecondaryContainer,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelMedium
            )
        }
    }

    /**
     * Same layout as the edit-pages row, but in onPrimaryContainer so it reads against a
     * primary-container background; the other row uses secondary-container colors.
     */
    internal val `lambda$-1627758329`: @Composable () -> Unit = {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painterResource(R.drawable.edit),
                "Edit home",
                Modifier.size(15.dp),
                tint = MaterialTheme.colorScheme.onPrimaryContainer
            )
            Spacer(Modifier.width(6.dp))
            Text(
                stringResource(R.string.common_edit),
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelMedium
            )
        }
    }

    /**
     * The home and done icons are each wrapped in a Box with no modifier, so the Box shrinks to
     * the 18dp icon. Both use onSurfaceVariant, so one can replace the other in the same spot
     * without a change in size or color.
     */
    internal val `lambda$-1115188442`: @Composable () -> Unit = {
        Box {
            Icon(
                painterResource(R.drawable.home),
                "Home Settings",
                Modifier.size(18.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }

    internal val `lambda$-602618555`: @Composable () -> Unit = {
        Box {
            Icon(
                painterResource(R.drawable.done),
                "Done",
                Modifier.size(18.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }

    /**
     * The RowScope receiver lets this be passed directly as a button's content lambda. It shows
     * only the add-scene string and takes the text style and color the enclosing container
     * provides.
     */
    internal val `lambda$667530959`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.add_scene))
    }

    internal val `lambda$1544556830`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_cancel))
    }

    /**
     * Same add-scene string without a receiver, for slots typed as plain composables, such as a
     * dialog title.
     */
    internal val `lambda$-368671773`: @Composable () -> Unit = {
        Text(stringResource(R.string.add_scene))
    }

    internal val `lambda$1807187892`: @Composable () -> Unit = {
        Text(stringResource(R.string.scene_name_hint))
    }

    /**
     * The AnimatedVisibilityScope receiver makes these three labels the content of
     * AnimatedVisibility blocks. Each starts with 10dp of padding, so it stays apart from what
     * comes before it in the row while it animates in and out.
     */
    internal val `lambda$-525134542`: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            stringResource(R.string.edit_home),
            modifier = Modifier.padding(start = 10.dp),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelLarge
        )
    }

    /**
     * Unlike the edit-home and done labels, this one is capped at one line, so a long translation
     * cannot add height while it is shown.
     */
    internal val `lambda$117389220`: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            stringResource(R.string.common_edit),
            modifier = Modifier.padding(start = 10.dp),
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium
        )
    }

    internal val `lambda$-1488051782`: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            stringResource(R.string.done),
            modifier = Modifier.padding(start = 10.dp),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.bodyMedium
        )
    }

    /**
     * Confirm and dismiss button bodies for the accessibility-required dialog, whose icon, title
     * and text are the next three lambdas.
     */
    internal val `lambda$1751661299`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.btn_enable_settings))
    }

    internal val `lambda$-1666280126`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_cancel))
    }

    /**
     * A null content description marks this icon as decorative, so screen readers skip it and rely
     * on the dialog's title and text.
     */
    internal val `lambda$1692214982`: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.about), contentDescription = null)
    }

    internal val `lambda$715458567`: @Composable () -> Unit = {
        Text(stringResource(R.string.dialog_title_accessibility_required))
    }

    internal val `lambda$-261297848`: @Composable () -> Unit = {
        Text(stringResource(R.string.dialog_desc_accessibility_required))
    }

    /**
     * Selected marker: a 24dp filled primary circle holding a 14dp onPrimary check. The unselected
     * marker below keeps the same 24dp size as an outline only, so switching between them keeps
     * the same footprint.
     */
    internal val `lambda$-1584119504`: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(Modifier.size(24.dp).background(MaterialTheme.colorScheme.primary, CircleShape)) {
            Icon(
                painterResource(R.drawable.done),
                null,
                Modifier.size(14.dp),
                tint = MaterialTheme.colorScheme.onPrimary
            )
        }
    }

    internal val `lambda$112778713`: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(Modifier.size(24.dp).border(1.5.dp, MaterialTheme.colorScheme.outlineVariant, CircleShape))
    }

    /**
     * The 4dp vertical padding adds height to this button label only.
     */
    internal val `lambda$-1791014386`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.manage_scenes), modifier = Modifier.padding(vertical = 4.dp))
    }

    /**
     * Keep-new and keep-old are RowScope button bodies for the legacy defaults dialog; its title
     * and description follow as plain slot lambdas.
     */
    internal val `lambda$802645981`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.legacy_defaults_dialog_keep_new))
    }

    internal val `lambda$-1150866849`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.legacy_defaults_dialog_keep_old))
    }

    internal val `lambda$1230871844`: @Composable () -> Unit = {
        Text(stringResource(R.string.legacy_defaults_dialog_title))
    }

    internal val `lambda$254115429`: @Composable () -> Unit = {
        Text(stringResource(R.string.legacy_defaults_dialog_desc))
    }
}

/*
 * Holds fixed composable lambdas used as labels, icons and spacers. Each is built once as a field
 * of this object, so every caller gets the same lambda instance. Labels read string resources, and
 * icons take their tint from the current app theme.
 */
package com.welrovan.hype.presentation.phiWidgets.streak

import com.welrovan.hype.R
import unnamed.Composable
import unnamed.Icon
import unnamed.LazyItemScope
import unnamed.LocalAppTheme
import unnamed.Modifier
import unnamed.RowScope
import unnamed.Spacer
import unnamed.Text
import unnamed.dp
import unnamed.painterResource
import unnamed.size
import unnamed.stringResource
import unnamed.width

object ComposableSingletonsStreakCounterKt {
    internal val habitNameLabel: (@Composable () -> Unit) = {
        Text(stringResource(R.string.habit_name))
    }

    /**
     * Tinted with the theme's onSurface color at 20 dp, while deleteIcon below uses the error
     * color at the same size.
     */
    internal val editIcon: (@Composable () -> Unit) = {
        Icon(
            painterResource(R.drawable.edit),
            "Edit",
            Modifier.size(20.dp),
            LocalAppTheme.current.colors.onSurface
        )
    }

    internal val deleteIcon: (@Composable () -> Unit) = {
        Icon(
            painterResource(R.drawable.delete),
            "Delete",
            Modifier.size(20.dp),
            LocalAppTheme.current.colors.error
        )
    }

    /**
     * The LazyItemScope receiver lets this serve as lazy list item content; zero width adds an
     * item with no visible gap.
     */
    internal val zeroSpacer: (@Composable LazyItemScope.() -> Unit) = {
        Spacer(Modifier.width(0.dp))
    }

    internal val spacer16: (@Composable LazyItemScope.() -> Unit) = {
        Spacer(Modifier.width(16.dp))
    }

    /**
     * The RowScope receiver lets these labels fill row-based content slots such as button content.
     */
    internal val cancelLabel: (@Composable RowScope.() -> Unit) = {
        Text(stringResource(R.string.common_cancel))
    }

    internal val saveLabel: (@Composable RowScope.() -> Unit) = {
        Text(stringResource(R.string.common_save))
    }

    internal val doneLabel: (@Composable RowScope.() -> Unit) = {
        Text(stringResource(R.string.common_done))
    }

    internal val createLabel: (@Composable RowScope.() -> Unit) = {
        Text(stringResource(R.string.common_create))
    }

    /**
     * Shows the same text as habitNameLabel, but as a separate instance.
     */
    internal val habitNamePlaceholder: (@Composable () -> Unit) = {
        Text(stringResource(R.string.habit_name))
    }

}

/*
 * Keeps two pre-built composable lambdas for the folder manage-apps sheet: a drag handle, and the
 * content of a done button. The button content is laid out as a 16-size done icon, a 6-wide spacer
 * and an emphasised label from R.string.done. Each lambda is created once with a fixed key. When
 * invoked, it passes its changed mask to shouldExecute and either emits its content or skips to
 * the end of its group.
 */
package com.welrovan.hype.presentation.home.elements.folders

import com.welrovan.hype.R
import unnamed.AppTheme
import unnamed.ComposableLambdaHolder
import unnamed.ComposeUi
import unnamed.Composables
import unnamed.FontWeightValue
import unnamed.Icon
import unnamed.LocalAppTheme
import unnamed.RowContentScope
import unnamed.ScopedContentLambda
import unnamed.SheetDefaults
import unnamed.SizeModifier
import unnamed.Text
import unnamed.UiComposer
import unnamed.UiComposerImpl
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier

/**
 * Holds the shared composable slot lambdas used by the folder manage-apps sheet.
 */
internal object `ComposableSingletons$FolderManageAppsSheetKt` {
    internal val `lambda$1777976155`: ComposableLambda =
        ComposableLambdaHolder(1777976155, false, { composer: UiComposer, changed: Int ->
            val composerImpl = composer as UiComposerImpl
            // changed = 2 gives shouldExecute(0, false), and the handle is skipped. 0, 1 or 3 in
            // the low bits give a true second argument.
            if (composerImpl.shouldExecute(changed and 1, (changed and 3) != 2)) {
                SheetDefaults.INSTANCE.DragHandle(null, 0.0f, 0.0f, null, 0L, composerImpl, 196608, 31)
            } else {
                composerImpl.skipToGroupEnd()
            }
        })

    /**
     * This is built like the save button contents in the other folder sheet objects, with only the
     * label resource changed to R.string.done.
     */
    val doneButtonContent: ScopedContentLambda =
        ComposableLambdaHolder(-620331581, false, { _: RowContentScope, composer: UiComposer, changed: Int ->
            val composerImpl = composer as UiComposerImpl
            // changed = 16 leaves bit 0 clear and bit 4 set, so the call is shouldExecute(0,
            // false). Any other combination of those two bits gives a true second argument.
            if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                val doneIcon = Composables.painterResource(R.drawable.done, composerImpl, 0)
                val modifier = Modifier
                Icon(doneIcon, null, SizeModifier.size(modifier, 16.0f), 0L, composerImpl, 440, 8)
                Composables.Spacer(composerImpl, SizeModifier.width(modifier, 6.0f))
                val label = ComposeUi.stringResource(composerImpl, R.string.done)
                val style = (composerImpl.consume(LocalAppTheme.key) as AppTheme).typography.buttonLabel
                Text(
                    label, null, 0L, 0L, FontWeightValue.Emphasized, null, 0L, null, null, 0L, 0, false, 0, 0,
                    style, composerImpl, 1572864, 0, 131006
                )
            } else {
                composerImpl.skipToGroupEnd()
            }
        })
}

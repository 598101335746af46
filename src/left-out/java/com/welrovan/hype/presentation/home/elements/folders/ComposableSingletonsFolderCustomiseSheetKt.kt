/*
 * Keeps three pre-built composable lambdas for the folder customise sheet as fields of one object,
 * each created once with a fixed integer key so the same instance is handed out on every
 * recomposition. Two take only a composer and a changed mask and show a drag handle and the name
 * hint text. The third runs in a row scope and lays out a done icon, a spacer and an emphasised
 * save label. Each one asks shouldExecute with bits of the changed mask, then either emits its
 * content or skips to the end of its group.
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

internal object `ComposableSingletons$FolderCustomiseSheetKt` {
    internal val `lambda$174653266`: ComposableLambda =
        ComposableLambdaHolder(174653266, false, { composer: UiComposer, changed: Int ->
            val composerImpl = composer as UiComposerImpl
            // With changed = 2 this becomes shouldExecute(0, false), and with changed = 3 it
            // becomes shouldExecute(1, true). When it does not run, skipToGroupEnd leaves the
            // group's earlier content in place.
            if (composerImpl.shouldExecute(changed and 1, (changed and 3) != 2)) {
                SheetDefaults.INSTANCE.DragHandle(null, 0.0f, 0.0f, null, 0L, composerImpl, 196608, 31)
            } else {
                composerImpl.skipToGroupEnd()
            }
        })

    internal val `lambda$2096436993`: ComposableLambda =
        ComposableLambdaHolder(2096436993, false, { composer: UiComposer, changed: Int ->
            val composerImpl = composer as UiComposerImpl
            if (composerImpl.shouldExecute(changed and 1, (changed and 3) != 2)) {
                Text(
                    ComposeUi.stringResource(composerImpl, R.string.folder_name_hint), null, 0L, 0L, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142
                )
            } else {
                composerImpl.skipToGroupEnd()
            }
        })

    /**
     * The icon is 16 wide and the spacer 6 wide. The label resource is folder_save.
     */
    val saveButtonContent: ScopedContentLambda =
        ComposableLambdaHolder(-1111351034, false, { _: RowContentScope, composer: UiComposer, changed: Int ->
            val composerImpl = composer as UiComposerImpl
            // This scoped lambda tests bits 0 and 4 instead of bits 0 and 1. changed = 16 gives
            // shouldExecute(0, false), while 0, 1 or 17 in those bits give a true second argument.
            if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                val doneIcon = Composables.painterResource(R.drawable.done, composerImpl, 0)
                val modifier = Modifier
                Icon(doneIcon, null, SizeModifier.size(modifier, 16.0f), 0L, composerImpl, 440, 8)
                Composables.Spacer(composerImpl, SizeModifier.width(modifier, 6.0f))
                val label = ComposeUi.stringResource(composerImpl, R.string.folder_save)
                // The style is read from the AppTheme under LocalAppTheme, so the save label
                // follows whatever theme the sheet is composed under.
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

/*
 * Click action for an app-shortcut result: asks the view model to launch it by package name and
 * shortcut id, then clears the search, drops focus and dismisses the sheet.
 */
package com.welrovan.hype.presentation.globalsearch

import android.content.Context
import androidx.compose.ui.focus.FocusManager

/**
 * Launch action for app-shortcut results.
 */
internal class ShortcutLaunchAction(
    private val viewModel: GlobalSearchViewModel,
    private val context: Context,
    private val shortcut: AppShortcutResult,
    private val focusManager: FocusManager,
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        viewModel.launchShortcut(context, shortcut.packageName, shortcut.shortcutId)
        viewModel.clearSearch()
        focusManager.clearFocus()
        onDismiss()
    }
}

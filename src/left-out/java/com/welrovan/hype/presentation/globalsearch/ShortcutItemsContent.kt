/*
 * Draws the shortcut at one index as an animated list row. Clicking the row launches the shortcut
 * through the view model, clears focus and dismisses the search.
 */
package com.welrovan.hype.presentation.globalsearch

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager

private class ShortcutItemsContent(
    private val items: List<AppShortcutResult>,
    private val viewModel: GlobalSearchViewModel,
    private val context: Context,
    private val focusManager: FocusManager,
    private val onDismiss: () -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
  @Composable
  override fun invoke(scope: LazyItemScope, index: Int) {
    val shortcut = items[index]
    // Remembered so recompositions reuse one lambda until the shortcut or any dependency changes.
    val onShortcutClick =
        remember(viewModel, context, shortcut, focusManager, onDismiss) {
          {
            viewModel.launchShortcut(context, shortcut)
            focusManager.clearFocus()
            onDismiss()
          }
        }
    // animateItem needs the item scope, so it is built inside run.
    val modifier = scope.run { Modifier.animateItem() }
    ShortcutItem(shortcut, onShortcutClick, modifier)
  }
}

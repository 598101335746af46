/*
 * Draws the app result at one index as an animated list row, handing AppItem a launch callback and
 * the current icon settings.
 */
package com.welrovan.hype.presentation.globalsearch

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

private class AppSearchItemsContent(
    private val items: List<AppSearchResult>,
    private val installedAppsState: State<List<AppSearchResult>>,
    private val onAppLaunch: (AppSearchResult) -> Unit,
    private val context: Context,
    private val settingsState: State<AppSettings>,
) : @Composable (LazyItemScope, Int) -> Unit {
  @Composable
  override fun invoke(scope: LazyItemScope, index: Int) {
    val app = items[index]
    // Remembered so recompositions reuse one lambda until a key changes; it launches this row's
    // app.
    val onLaunchClick =
        remember(installedAppsState, app, onAppLaunch, context) { { onAppLaunch(app) } }
    val iconSettings = settingsState.value.iconSettings
    // Modifier.animateItem can only be called in the item scope.
    val modifier = scope.run { Modifier.animateItem() }
    AppItem(app, onLaunchClick, iconSettings, modifier)
  }
}

/*
 * Loads the installed icon packs without requesting suggestions, then on the main thread publishes
 * the list and starts loading every pack's drawables unless they are already loaded.
 */
package com.welrovan.hype.presentation.settings.iconpicker

import android.content.Context
import com.welrovan.hype.icon.CustomIconViewModel
import com.welrovan.hype.icon.IconPackInfo
import com.welrovan.hype.icon.IconPackLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadLegacyShortcutPacks(
    context: Context,
    viewModel: CustomIconViewModel,
    setInstalledPacks: (List<IconPackInfo>) -> Unit,
    isDrawablesLoaded: () -> Boolean,
) {
    // Runs in the caller's coroutine context; only the steps below switch to the main thread.
    val packs = IconPackLoader.getInstalledIconPacks(context)
    withContext(Dispatchers.Main) {
        setInstalledPacks(packs)
        if (!isDrawablesLoaded()) {
            viewModel.loadAllPackDrawables(packs)
        }
    }
}

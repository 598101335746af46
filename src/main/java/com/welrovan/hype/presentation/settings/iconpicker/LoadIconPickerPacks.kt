/*
 * Loads the installed icon packs, then on the main thread publishes them, asks the view model for
 * icon suggestions for the target app, and starts loading every pack's drawables unless they are
 * already loaded.
 */
package com.welrovan.hype.presentation.settings.iconpicker

import android.content.Context
import com.welrovan.hype.icon.CustomIconViewModel
import com.welrovan.hype.icon.IconPackInfo
import com.welrovan.hype.icon.IconPackLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadIconPickerPacks(
    context: Context,
    packageName: String,
    viewModel: CustomIconViewModel,
    setInstalledPacks: (List<IconPackInfo>) -> Unit,
    isDrawablesLoaded: () -> Boolean,
) {
    // Runs in the caller's coroutine context; only the steps below switch to the main thread.
    val packs = IconPackLoader.getInstalledIconPacks(context)
    withContext(Dispatchers.Main) {
        setInstalledPacks(packs)
        // Launcher activity class of the app, used to match icon pack entries
        val className = try {
            context.packageManager.getLaunchIntentForPackage(packageName)?.component?.className
        } catch (_: Exception) {
            null
        }
        viewModel.loadSuggestions(packageName, className, packs)
        // Skips a second drawable load when the caller reports one already done.
        if (!isDrawablesLoaded()) {
            viewModel.loadAllPackDrawables(packs)
        }
    }
}

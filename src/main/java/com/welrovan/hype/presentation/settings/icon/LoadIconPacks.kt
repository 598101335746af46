package com.welrovan.hype.presentation.settings.icon

import android.content.Context
import androidx.compose.runtime.MutableState
import com.welrovan.hype.icon.IconPackInfo
import com.welrovan.hype.icon.IconPackLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Queries installed icon packs off the main thread, then publishes them to the UI state on the main thread.
internal suspend fun loadIconPacks(
    context: Context,
    iconPacks: MutableState<List<IconPackInfo>>,
    isLoadingPacks: MutableState<Boolean>,
) = withContext(Dispatchers.IO) {
    val packs = IconPackLoader.getInstalledIconPacks(context)
    withContext(Dispatchers.Main) {
        // The list is set before the loading flag clears, so the UI never sees loading finished
        // with the old list.
        iconPacks.value = packs
        isLoadingPacks.value = false
    }
}
